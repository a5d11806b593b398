/*
 * Stand-in for the engine's helper; the engine is not in this project. It keeps only the
 * writable path, the app's files folder, which init sets.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    private static String sWritablePath;

    public static void init(Activity activity) {
        sWritablePath = activity.getFilesDir().getAbsolutePath();
    }

    public static String getCocos2dxWritablePath() {
        return sWritablePath;
    }
}

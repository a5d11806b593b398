/*
 * Stand-in for the proxy billing SDK that CMGCIAPAdapter starts first; it is not in this project.
 * It only logs the call.
 */
package org.cocos2dx.adolby;

import android.app.Activity;
import android.util.Log;

public class GameProxy {

    public static void initialize(Activity activity) {
        Log.d("GameProxy stand-in", "initialize " + activity.getClass().getName());
    }
}

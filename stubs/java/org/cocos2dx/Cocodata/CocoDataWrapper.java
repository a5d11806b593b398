/*
 * Stand-in for the outside analytics SDK wrapper, which is not in this project. It logs each call.
 */
package org.cocos2dx.Cocodata;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class CocoDataWrapper {

    private static final String TAG = "CocoData stand-in";
    private static CocoDataWrapper sInstance;

    public static CocoDataWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new CocoDataWrapper();
        }
        return sInstance;
    }

    public void init(Context ctx, String appKey) {
        Log.d(TAG, "init " + appKey);
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void logEvent(String event) {
        Log.d(TAG, "logEvent " + event);
    }

    public void logEvent(String event, HashMap<String, String> data) {
        Log.d(TAG, "logEvent " + event + " " + data);
    }
}

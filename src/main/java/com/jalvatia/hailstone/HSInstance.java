/*
 * Writes Hailstone debug lines to the Android log at debug level.
 */
package com.jalvatia.hailstone;

import android.util.Log;

public class HSInstance {
	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}
}

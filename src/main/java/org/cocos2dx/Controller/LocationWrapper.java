/*
 * Finds the most recent last known location across the enabled providers and writes it to the log;
 * nothing is returned. One shared instance is created on the first getInstantce.
 */
package org.cocos2dx.Controller;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

public class LocationWrapper {

	private static LocationWrapper mInstance;

	public static LocationWrapper getInstantce() {
		if (mInstance == null) {
			mInstance = new LocationWrapper();
		}
		return mInstance;
	}

	/**
	 * Logs the newest last known location of the enabled providers: null when there is none or the
	 * location permission is missing.
	 */
	public void getLocation(Activity activity) {
		Location best = null;
		try {
			LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				// Example: providers with fix times 100 and 250 give the one at 250; providers
				// with no fix are skipped.
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
			Log.e("LocationWrapper", e.toString());
		}
		Log.d("LocationWrapper", "location: " + best);
	}
}

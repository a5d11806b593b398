/*
 * Base activity for the launcher, supplying the version check call.
 */
package org.cocos2d.fishingjoy3;

import android.app.Activity;
import android.util.Log;

import org.cocos2dx.fishingjoy3.DeviceWrapper;

public class FishingJoy3WrapperActivity extends Activity
{
	/**
	 * No update server is known, so the check only reads and logs the installed version.
	 */
	public void startVersionTask()
	{
		// With version name 1.0.0 and code 1 the line reads "installed version 1.0.0 (1)".
		Log.d("FishingJoy3WrapperActivity", "installed version " + DeviceWrapper.getVersionName()
				+ " (" + DeviceWrapper.getVersionCode() + ")");
	}
}

/*
 * Watches screen-on, screen-off and user-present broadcasts and passes each one to a
 * ScreenStateListener. begin stores the listener, registers the receiver and then reports the
 * current screen state once, so the caller learns the state without waiting for a change.
 * unregisterListener stops the broadcasts and swallows any exception, such as the one thrown when
 * the receiver was never registered.
 */
package org.cocos2dx.lib;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;

public class ScreenListener
{

	private Context mContext;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;
	public interface ScreenStateListener
	{
		public void onScreenOn();
		public void onScreenOff();
		public void onUserPresent();
	}
	public ScreenListener(Context context)
	{
		mContext = context;
		mScreenReceiver = new ScreenBroadcastReceiver();
	}
	/**
	 * Reports whether the screen is on or off at the moment of the call; with a null listener it
	 * reports nothing.
	 */
	private void getScreenState() {
		PowerManager manager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
		if (manager.isScreenOn()) {
			if (mScreenStateListener != null) {
				mScreenStateListener.onScreenOn();
			}
		} else {
			if (mScreenStateListener != null) {
				mScreenStateListener.onScreenOff();
			}
		}
	}
	/**
	 * Returns true while the keyguard restricts input, that is, while the lock screen is up.
	 */
	public static final boolean isScreenLocked(Context c) {
		KeyguardManager mKeyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}


	private void registerListener() {
		IntentFilter filter = new IntentFilter();
		filter.setPriority(Integer.MAX_VALUE); 
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(mScreenReceiver, filter);
	}

	/**
	 * Registration comes before the initial state report, so a change between the two steps is not
	 * missed.
	 */
	public void begin(ScreenStateListener listener) {
		mScreenStateListener = listener;
		registerListener();
		getScreenState();
	}

	public void unregisterListener() {
		try {
			mContext.unregisterReceiver(mScreenReceiver);
		}catch (Exception e){
		}
	}

	/**
	 * Registered only by begin, which sets the listener before registering; onReceive therefore
	 * calls it without a null check.
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;
		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mScreenStateListener.onUserPresent();
			} else {
				Log.i("screenonoroff","receive other intent " +
						action);
			}
		}
	}

}

/*
 * Adapter that registers itself with IAPWrapper as the CM adapter and reports IAPWrapper.CMMM as
 * its type. It keeps static init flags and a retry counter, but addPayment and the receiver and
 * billing hooks have empty bodies, so it starts no payment.
 */
package org.cocos2dx.IAP;

import android.util.Log;

import org.cocos2dx.fishingjoy3.DeviceWrapper;

public class CMMMIAPAdapter implements IAPInterface {

	private static String LOG_TAG = "CMMMIAPAdapter";
	public static void LogD(String msg){
		Log.d(LOG_TAG, msg);
	}

	/**
	 * Nothing in this class changes the counter, so getRetryTimes returns 0.
	 */
	private static int initRetryTimes = 0;
	private static int INIT_STATE = - 1;

	private static IAPStatesInterface iapStates;
	private static String mProductIdentifier = null;
	private static boolean isInitFinished = false;
	public static CMMMIAPAdapter mAdapter = null;
	
	private static final String APPKEY = "YOUR_APP_KEY";
	public static final String APPKEY_BD = "YOUR_APP_KEY_BD";
	private static final String APPID = "YOUR_APP_ID";
	public static final String APPID_BD = "YOUR_APP_ID_BD";
	
	public  static boolean isCMSMS(){
		String imsi = DeviceWrapper.getImsiNumber();
		// True only for a China Mobile IMSI (46000, 46002, 46007). A null IMSI gives false.
		return imsi != null && (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")); 
	}
	
	/**
	 * The constructor is private, so initialized is the only place an instance is made.
	 */
	private CMMMIAPAdapter(){
		
	}
	public static void initialized() {
		mAdapter = new CMMMIAPAdapter();
		IAPWrapper.setCMAdapter(mAdapter);
	}
	
	/**
	 * Sets the flag to true; no method here sets it back to false.
	 */
	public static void initFinished(){
		isInitFinished = true;
	}
	
	public static int getRetryTimes(){
		return initRetryTimes;
	}
	
	public static void setRetryInfo(int i) {
	}
	
	public static void onBillingFinish(int i) {
	}

	public static void onQueryFinish(int i) {
	}

	@Override
	public void setIAPStateInterface(IAPStatesInterface stateListener) {
		iapStates = stateListener;
	}

	@Override
	public int getIAPType() {
		return IAPWrapper.CMMM;
	}
	
	private static void startReveiver(){
	}
	 
	public static void stopReveiver(){
	}
	
	@Override
	public  void  addPayment(String productIdentifer, String smsCode) {
	}
}

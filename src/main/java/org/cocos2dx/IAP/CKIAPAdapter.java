/*
 * Adapter whose type is IAPWrapper.Chukong. It keeps the state listener it is given, but its init,
 * addPayment and choosePayment methods have empty bodies, so they report no transaction result.
 */
package org.cocos2dx.IAP;

import android.util.Log;

public class CKIAPAdapter implements IAPInterface {

	private static String LOG_TAG = "android CKIAPAdapter";

	private static void LogD(String msg) {
		Log.d(LOG_TAG, msg);
	}

	private static IAPStatesInterface iapStates;
	private static CKIAPAdapter mAdapter = null;
	private static String App_key = "";
	private static String Secret_key = "";

	private static String mProductIdentifier = "";

	public static boolean INIT = false;

	/**
	 * mProductIdentifier is never assigned in this class, so this returns the empty string.
	 */
	public static String getCurrentProductId() {
		return mProductIdentifier;
	}

	public static void initialized(String appKey, String secretKey) {
	}

	@Override
	public void setIAPStateInterface(IAPStatesInterface stateListener) {
		iapStates = stateListener;
	}

	@Override
	public int getIAPType() {
		return IAPWrapper.Chukong;
	}

	@Override
	public void addPayment(String productIdentifier, String smsCode) {
	}

	public void choosePayment(String orderId, String orderInfo, String sign) {
	}
}

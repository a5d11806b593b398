/*
 * Telecom SMS payments, enabled only on devices whose IMSI starts with 46003. addPayment pays with
 * a code chosen by IAPProducts and an integer channel read from the app's manifest meta-data. The
 * callback reports paid, cancelled or failed to IAPWrapper once, then clears the stored product so
 * that any later callbacks are dropped.
 */
package org.cocos2dx.IAP;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import org.cocos2dx.fishingjoy3.DeviceWrapper;

import telecom.smsbilling.TelecomSmsBilling;

public class DXIAPAdapter implements IAPInterface {

	private static String LOG_TAG = "DXIAP";

	public static void LogD(String msg){
		Log.d(LOG_TAG, msg);
	}

	private static IAPStatesInterface iapStates;

	private static DXIAPAdapter mAdapter=null;
	private static String mIMSI;

	private static String mProductIdentifier;

	/**
	 * With a null IMSI or any other prefix, nothing is registered and mAdapter stays null.
	 */
	public static void initialized() {

		String imsi = DeviceWrapper.getImsiNumber();

		LogD("dxipaadapter init, imsi" + imsi);
		if(imsi != null && imsi.startsWith("46003")){
		    mAdapter = new DXIAPAdapter();
		    IAPWrapper.setDXAdapter(mAdapter);
		    mIMSI = DeviceWrapper.getImsiNumber();	
	    }
	}

	/**
	 * Reads DXChannelID from the application's meta-data. It returns 0 when the key is missing or
	 * the package lookup throws NameNotFoundException.
	 */
	public int getDXChannelID() {
		ApplicationInfo appInfo;
		int channel=0;
		try {
			appInfo = DeviceWrapper.getActivity()
					.getPackageManager().getApplicationInfo(
							DeviceWrapper.getActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getInt("DXChannelID", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel;
	}

	@Override
	public void setIAPStateInterface(IAPStatesInterface stateListener) {
		iapStates = stateListener;
	}

	@Override
	public int getIAPType() {
		return IAPWrapper.DX;
	}

	@Override
	public void addPayment(String productIdentifier, String smsCode) {
		LogD("DX addPayment begin,productIdentifier:" + productIdentifier + ",smsCode:" + smsCode);
		// Kept so the callback knows which product it is for, and cleared once it is reported.
		mProductIdentifier = productIdentifier;
		String smsInfo = IAPProducts.getProductInfoByKey(mProductIdentifier, smsCode);
		TelecomSmsBilling.pay(DeviceWrapper.getActivity(), smsInfo, getDXChannelID(), new TelecomSmsBilling.PayCallback() {
			@Override
			public void onResult(int result) {
				LogD("result:" + result);
				// A null product means this payment was already reported, so repeated callbacks
				// change nothing.
				if (mProductIdentifier == null) {
					return;
				}
				switch (result) {
				case TelecomSmsBilling.PAID:
					// iapStates has no null check, so setIAPStateInterface must run before a
					// payment succeeds.
					iapStates.iapSuccessed(getIAPType());
					IAPWrapper.didCompleteTransaction(mProductIdentifier);
					break;
				case TelecomSmsBilling.CANCELLED:
					IAPWrapper.didCancelledTransaction(mProductIdentifier);
					break;
				default:
					IAPWrapper.didFailedTransaction(mProductIdentifier);
					break;
				}
				mProductIdentifier = null;
			}
		});
	}

}

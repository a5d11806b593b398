/*
 * Connects the game to the UnicomBilling SDK. initialized registers the one instance and starts
 * the SDK with fixed identity values. addPayment stores the product in the shared static
 * mProductIdentifier and pays with a code chosen by IAPProducts. The SDK callback calls one of
 * three static reporters. Each reporter posts a runnable that reports to IAPWrapper and shows a
 * toast, and the runnable reads mProductIdentifier only when it runs.
 */
package org.cocos2dx.IAP;

import android.widget.Toast;

import org.cocos2d.fishingjoy3.R;
import org.cocos2dx.fishingjoy3.DeviceWrapper;

import unicom.billing.UnicomBilling;

public class CUIAPAdapter implements IAPInterface {
	
	private static void LogD(String msg){
	}
	private static IAPStatesInterface iapStates;
	private static CUIAPAdapter mAdapter = null;
	private static String mProductIdentifier = null;
	
	private static final String PHONE_NUM="400 000 0000";
	private static String cpID = "YOUR_CP_ID";
	private static String appID = "YOUR_APP_ID";
	private static String cpCode = "YOUR_CP_CODE";

	private CUIAPAdapter(){
	}

	/**
	 * Registers the adapter and starts China Unicom's billing SDK with this game's identity.
	 */
	public static void initialized(){
		mAdapter = new CUIAPAdapter();
		IAPWrapper.setCUAdapter(mAdapter);
		UnicomBilling.init(DeviceWrapper.getActivity(), appID, cpCode, cpID, PHONE_NUM);
	}

	@Override
	public void setIAPStateInterface(IAPStatesInterface stateListener) {
		iapStates = stateListener;
	}

	@Override
	public int getIAPType() {
		return IAPWrapper.CU;
	}

	/**
	 * Shows a long toast over the game activity, so it must run on the UI thread; the posting
	 * reporters ensure this.
	 */
	private static void popMSG(String text) {
        Toast.makeText(DeviceWrapper.getActivity(), text, Toast.LENGTH_LONG).show();
    }
	
	/**
	 * View.post runs the runnable on the UI thread, so the toast can be shown even when the SDK
	 * calls back from another thread.
	 */
	public static void payFailed(){
		DeviceWrapper.getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                // mProductIdentifier is read when the runnable runs: the product that addPayment
                // kept last.
                IAPWrapper.didFailedTransaction(mProductIdentifier);
                popMSG(DeviceWrapper.getActivity().getString(R.string.strIAPFail));
            }
        });
	}
	
	public static void payCancel(){
		DeviceWrapper.getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                IAPWrapper.didFailedTransaction(mProductIdentifier);
                popMSG(DeviceWrapper.getActivity().getString(R.string.strIAPFail));
            }
        });
	}
	
	private static void paySuccess(){
		DeviceWrapper.getGLSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                IAPWrapper.didCompleteTransaction(mProductIdentifier);
                popMSG(DeviceWrapper.getActivity().getResources().getString(R.string.strPaySuccess));
            }
        });
	}
	@Override
	public void addPayment(final String productIdentifier, String smsCode) {
		mProductIdentifier = productIdentifier;
		// For a comma-separated smsCode such as "A,B", the first code "A" is used unless a channel
		// flag in IAPProducts or a CMGC current interface selects the second.
		String code = IAPProducts.getProductInfoByKey(productIdentifier, smsCode);
		UnicomBilling.pay(DeviceWrapper.getActivity(), code, new UnicomBilling.PayCallback() {
			@Override
			public void onResult(int result) {
				// On PAID, the listener is told of success at once on the callback's thread, while
				// IAPWrapper hears later, when the posted runnable runs. iapStates needs
				// setIAPStateInterface to have been called first.
				switch (result) {
				case UnicomBilling.PAID:
					iapStates.iapSuccessed(getIAPType());
					paySuccess();
					break;
				case UnicomBilling.CANCELLED:
					payCancel();
					break;
				default:
					payFailed();
					break;
				}
			}
		});
	}
}

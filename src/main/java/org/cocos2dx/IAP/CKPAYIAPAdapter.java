package org.cocos2dx.IAP;

/**
 * Reports IAP type 7. addPayment is empty, so the state listener is never called.
 */
public class CKPAYIAPAdapter implements IAPInterface {

	private static IAPStatesInterface iapStates;
	private static CKPAYIAPAdapter mAdapter = null;
	private static String mProductIdentifier;
	private int payType3rd = 0;

	/**
	 * Null, because this class never assigns the field.
	 */
	public static String getCurrentProductId() {
		return mProductIdentifier;
	}

	public static void initialized() {
	}

	public static void onDestroy() {
	}

	@Override
	public int getIAPType() {
		return 7;
	}

	@Override
	public void setIAPStateInterface(IAPStatesInterface stateListener) {
		iapStates = stateListener;
	}

	@Override
	public void addPayment(final String productIdentifier, String smsCode) {
	}

	public void setPayType3rd(int payType3rd) {
		this.payType3rd = payType3rd;
	}

	public void extraMethond() {
	}

}

package org.cocos2dx.IAP;

import org.cocos2dx.fishingjoy3.DeviceWrapper;

import touchpayment.TouchPayment;

/**
 * Reports IAP type 7. Pays through the touch payment SDK by payType3rd (0 SMS, 1 Alipay, 2 WeChat)
 * and reports paid, failed or cancelled once for the product it keeps.
 */
public class CKPAYIAPAdapter implements IAPInterface {

	private static IAPStatesInterface iapStates;
	private static CKPAYIAPAdapter mAdapter = null;
	private static String mProductIdentifier;
	private int payType3rd = 0;

	/**
	 * The product of the payment in progress; null before the first one and once it is reported.
	 */
	public static String getCurrentProductId() {
		return mProductIdentifier;
	}

	public static void initialized() {
		mAdapter = new CKPAYIAPAdapter();
		IAPWrapper.setCKPayAdapter(mAdapter);
	}

	public static void onDestroy() {
	}

	@Override
	public int getIAPType() {
		return IAPWrapper.CKPay;
	}

	@Override
	public void setIAPStateInterface(IAPStatesInterface stateListener) {
		iapStates = stateListener;
	}

	@Override
	public void addPayment(final String productIdentifier, String smsCode) {
		mProductIdentifier = productIdentifier;
		TouchPayment.pay(DeviceWrapper.getActivity(), IAPProducts.getProductName(productIdentifier),
				IAPProducts.getProductPrice(productIdentifier), payType3rd, new TouchPayment.PayCallback() {
			@Override
			public void onResult(int result) {
				if (mProductIdentifier == null) {
					return;
				}
				switch (result) {
				case TouchPayment.PAID:
					iapStates.iapSuccessed(getIAPType());
					IAPWrapper.didCompleteTransaction(mProductIdentifier);
					break;
				case TouchPayment.CANCELLED:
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

	public void setPayType3rd(int payType3rd) {
		this.payType3rd = payType3rd;
	}

	public void extraMethond() {
	}

}

/*
 * A payment channel reports its type number and starts a payment for a product identifier and SMS
 * code.
 */
package org.cocos2dx.IAP;

/**
 * One payment channel. IAPWrapper sets the state listener before each addPayment.
 */
public interface IAPInterface {
	public void setIAPStateInterface(IAPStatesInterface stateListener);

	public int getIAPType();

	public void addPayment(String productIdentifier, String smsCode);
}

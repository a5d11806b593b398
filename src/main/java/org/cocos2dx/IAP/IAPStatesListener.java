/*
 * Keeps the product ID it is built with; both state callbacks do nothing.
 */
package org.cocos2dx.IAP;

public class IAPStatesListener implements IAPStatesInterface {
	private String productID = "";
	public IAPStatesListener(String pID) {
		productID = pID;
	}

	@Override
	public void iapSuccessed(int iapType) {
	}

	@Override
	public void iapfialed(int iapType) {
	}

}

/*
 * Callbacks for a finished payment, each given the channel's IAP type.
 */
package org.cocos2dx.IAP;

public interface IAPStatesInterface {
	public void iapSuccessed(int iapType);

	public void iapfialed(int iapType);
}

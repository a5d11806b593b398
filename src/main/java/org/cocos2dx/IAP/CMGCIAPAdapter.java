/*
 * Bridges the game to the GameInterface billing SDK and also serves as the more-games handler.
 * initialized(boolean) creates the one instance, registers it with IAPWrapper as the CM adapter,
 * and starts the SDK. addPayment stores the product in the shared static mProductIdentifier and
 * starts billing with a code chosen by IAPProducts. The SDK callback reports the outcome to
 * IAPWrapper and then clears the field. ExitGame shows the SDK's exit prompt and ends the process
 * only if the player confirms.
 */
package org.cocos2dx.IAP;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import org.cocos2dx.MoreGame.MoreGameController;
import org.cocos2dx.MoreGame.MoreGameInterface;
import org.cocos2dx.adolby.GameProxy;
import org.cocos2dx.fishingjoy3.DeviceWrapper;

public class CMGCIAPAdapter implements IAPInterface,MoreGameInterface {

	private static void LogD(String msg){
		Log.d("android CMGCIAPAdapter", msg);
	}
	
	private static IAPStatesInterface iapStates;
	/**
	 * Holds the product of the payment in progress. It is null before the first payment and again
	 * once the callback has reported that payment.
	 */
	private static String mProductIdentifier;
	public static CMGCIAPAdapter mAdapter = null;
	
	public static String getCurrentProductId(){
		return mProductIdentifier;
	}

	/**
	 * This overload has an empty body; all setup happens in the boolean overload.
	 */
	public static  void initialized() {
	}

	/**
	 * Sets up in this order: create and register the adapter, initialise GameProxy, authorise
	 * GameInterface, then make this adapter the more-games handler so that showMoreGame reaches
	 * the SDK.
	 */
	public static void initialized(boolean showExit) {
		mAdapter = new CMGCIAPAdapter();
		IAPWrapper.setCMAdapter(mAdapter);
		//先初始化代理计费。
        //sdk初始化
        GameProxy.initialize(DeviceWrapper.getActivity());
        //sdk授权
        GameInterface.initializeApp(DeviceWrapper.getActivity(), null, new
		        GameInterface.ILoginCallback() {
	    
		        @Override
		        public void onResult(int resultCode,String billingIndex, Object obj) {
		        // Result codes 1 and 2 are logged as a successful login and any other code as a
		        // failure; nothing else acts on the result.
		        if (resultCode == 2 || resultCode == 1) {
		        	Log.i("aaa", "*********GameInterface  login  succee************");
		        }
		        else{
		            Log.i("aaa", "*********GameInterface  login  fail************");
	            }
		        }
		        });
		//更多游戏
		MoreGameController.getInstance().setCurrentAdapter(mAdapter);
	}

	/**
	 * Points MoreGameController at mAdapter, which is still null if initialized(boolean) has not
	 * run.
	 */
	public static void setMoreGameAdapter()
	{
		MoreGameController.getInstance().setCurrentAdapter(mAdapter);
	}
	
	public static void ExitGame() {
        // The process is killed only on confirm, from a runnable queued on the GL surface view's
        // thread. If the player cancels, the game keeps running.
        GameInterface.exit(DeviceWrapper.getActivity(), new GameInterface.GameExitCallback() {
            public void onConfirmExit() {
            	  DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
                      @Override
                      public void run() {
                    	  android.os.Process.killProcess(android.os.Process.myPid());
                      }
                  });
            }

            public void onCancelExit() {
            }
        });
	}
	
	@Override
	public void setIAPStateInterface(IAPStatesInterface stateListener) {
		iapStates = stateListener;
	}

	@Override
	public int getIAPType() {
		return IAPWrapper.CMGC;
	}

	@Override
	public void addPayment(String productIdentifier, String smsCode) {
		LogD("CMGC addPayment begin,productIdentifier:" + productIdentifier  + ",smsCode:" + smsCode);
		// A null product or a missing activity fails at once. It reports the ID it was given,
		// which may be null, and leaves mProductIdentifier unchanged.
		if(productIdentifier == null || DeviceWrapper.getActivity() == null)
		{
			LogD("addPayment error, something null " + productIdentifier  + " " + smsCode);
			IAPWrapper.didFailedTransaction(productIdentifier);
			return;
		}
			
		mProductIdentifier = productIdentifier;
		// If smsCode holds two comma-separated codes, one of them is picked. For example, with
		// "A,B" on an ordinary channel, "B" is taken when IAPWrapper's current interface reports
		// CMGC.
		String smsInfo = IAPProducts.getProductInfoByKey(mProductIdentifier, smsCode);
		LogD("sms:" +  smsInfo );
		GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
            @Override
            public void onResult(int resultCode,String billingIndex, Object obj) {
            	LogD("resultCode:" + resultCode  + ",billingIndex:" + billingIndex );
                // Codes 1, 2 and 3 count as paid, and any other code as failed. The null check
                // plus the clearing make each payment report at most once, so repeated callbacks
                // are ignored. iapStates has no null check, so setIAPStateInterface must run
                // before a payment succeeds.
                switch (resultCode) {
                case 1:
                case 2:
                case 3:
                	if(mProductIdentifier != null)
                	{
                		iapStates.iapSuccessed(getIAPType());
                		IAPWrapper.didCompleteTransaction(mProductIdentifier);
                		mProductIdentifier = null;
                	}
                    break;
                default:
                	if(mProductIdentifier != null)
                	{
                		IAPWrapper.didFailedTransaction(mProductIdentifier);
            			mProductIdentifier = null;
                	}
                    break;
                }
            }
        };
        GameInterface.doBilling(DeviceWrapper.getActivity(), 2, smsInfo, null, payCallback);
	}

	@Override
	public void showMoreGame() {
		GameInterface.viewMoreGames(DeviceWrapper.getActivity());
	}
}

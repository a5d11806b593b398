/*
 * Routes in-app purchase requests to one of several registered payment adapters and relays each
 * outcome back to the native game layer. addPayment picks an adapter with getSMSAdapter (SMS path)
 * or getOthersAdapter (third-party path), based on channel ID, product price, SIM IMSI and network
 * state. It stores that adapter in the shared static mCurrentAdapter, attaches an
 * IAPStatesListener and starts the payment. Adapters must be registered beforehand through the
 * set*Adapter methods; if the chosen slot is still null, addPayment reports didIAPTypeNull
 * instead. The did* callbacks post the result to the GL thread through IAPNativeWrapper and leave
 * mCurrentAdapter null, so the next purchase selects an adapter again.
 */
package org.cocos2dx.IAP;

import android.util.Log;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.cocos2d.fishingjoy3.R;
import org.cocos2dx.DataStatistics.DataStatisticsController;
import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.cocos2dx.fishingjoy3.IAPNativeWrapper;
import org.cocos2dx.fishingjoy3.NativeWrapper;
import org.cocos2dx.utils.OrderManager;

public class IAPWrapper {	
	
	/**
	 * Type codes; none (-1) is what getIAPType returns while no adapter is current.
	 */
	public static final int none  = -1;
	public static final int CMGC  = 0;  //中国移动(MM)
	public static final int CMMM  = 1;
	public static final int CU    = 2;  //中国联通
	public static final int DX    = 3;  //电信
	public static final int DuoKu = 4;  //多酷支付
	public static final int Chukong = 5; //触控支付
	public static final int XiaoMi = 6;//小米支付
	public static final int CKPay =7;
	public static final int QIHU = 8; //奇虎支付	
	public static final int UC   = 9;  //UC支付
	public static final int VIVO = 10;  //VIVO支付
	public static final int QQWX = 11;//微信支付
	public static final int HW   = 12;  //华为支付
	public static final int JinLi = 13;  //金立支付
	public static final int Anzhi = 14;  //安智支付
	
	/**
	 * Reset to false on every getSMSAdapter call. Set true on the channels that route large
	 * prices, or no SIM with network, to a network payment adapter.
	 */
	public static boolean isNetPay = false;
	//支付方式    短信 0 支付宝 1  微信 2
	public static final int smsPayType =0;
	/**
	 * These values are handed to CKPAYIAPAdapter.setPayType3rd in addPayment. smsPayType is used
	 * for every SMS purchase that lands on CKPay, and zhifubaoPayType for the channel list in the
	 * third-party branch.
	 */
	public static final int zhifubaoPayType =1;
	
	public static final int weixinPayType =2;
	
	/**
	 * Adapter for the purchase in progress. addPayment sets it, resetCurrentApapter clears it, and
	 * getIAPType and getIAPInterface read it. While it is non-null, the SMS path of addPayment
	 * reuses it instead of selecting a new one.
	 */
	private static IAPInterface mCurrentAdapter = null;
	
	
	/**
	 * Adapter slots filled by the setters at the bottom. Each stays null until set, and a null
	 * slot chosen by a selector makes addPayment fall through to didIAPTypeNull.
	 */
	private static IAPInterface mCMAdapter = null;			//中国移动(MM)	
	private static IAPInterface mDXAdapter = null;			//中国电信
	private static IAPInterface mCUAdapter = null;			//中国联通
	private static IAPInterface mCKAdapter = null;  			//触控支付
	private static IAPInterface mBDAdapter = null;			//百度支付
	private static IAPInterface mCKPayAdapter = null;		//触控支付
	private static IAPInterface mQHAdapter = null;//奇虎360
	
	private static IAPInterface mXiaomiAdapter = null; //小米
	private static IAPInterface mUCAdapter = null;  //UC
	private static IAPInterface mVIVOAdapter = null;  //VIVO
	private static IAPInterface mQQWXAdapter = null;  //微信
	private static IAPInterface mHWAdapter = null;  //华为 支付
	private static IAPInterface mJinliAdapter = null;  //金立 支付
	private static IAPInterface mAnzhiAdapter = null;  //安智 支付
	private static IAPInterface mYJPayIAPAdapter = null;  //一键支付


	/**
	 * getSMSAdapter resets this to 0 on every channel branch that reads a product price.
	 */
	public static int showStringIndex = 0;
	
	
	/**
	 * When true, addPayment returns right after recording payType, without selecting or starting
	 * any adapter.
	 */
	public static boolean mIsBuying = false;
	/**
	 * Holds the payType3rd of the latest addPayment call, and is assigned even when that call then
	 * returns early on mIsBuying. The order runnables in didCompleteTransaction and
	 * didFailedTransaction read it when they run, not when they are posted.
	 */
	public static int payType = 0;
	
	public static void LogD(String msg){
		Log.d("IAPWrapper", msg);		
	}
	
	//添加支付项
	public static void addPayment(String productIdentifier, String productName, boolean isSMSPay,int payType3rd) {	    
		
	    // Assigned before the mIsBuying guard, so a rejected call still changes the pay type
	    // recorded for the next order.
	    payType = payType3rd;
		
		if(mIsBuying) {
			return;
		}
		Log.i("IAPWrapper", "isSMS = " + isSMSPay+ "    payType3rd = "+ payType3rd);
	    //短信支付
		if( mCurrentAdapter == null && isSMSPay) {
			// SMS selection runs only when no adapter is already current. A leftover adapter is
			// reused as is, and the setPayType3rd call below is skipped for it.
			Log.i("IAPWrapper", "sms pay-----");
	        mCurrentAdapter = getSMSAdapter(productIdentifier);
	        
	        // SMS purchases through CKPay always use the SMS pay type.
	        if (mCurrentAdapter instanceof CKPAYIAPAdapter) {
	            ((CKPAYIAPAdapter) mCurrentAdapter).setPayType3rd(smsPayType);
	        }
	        
	        Log.i("IAPWrapper", "sms pay-----"); 
	    }
	    
	    // Unlike the SMS branch, the third-party branch always replaces mCurrentAdapter, even when
	    // one is already set.
	    if( !isSMSPay) {
	        //第三方支付
	        mCurrentAdapter = getOthersAdapter(productIdentifier);
	        
	        if (mCurrentAdapter instanceof CKPAYIAPAdapter) {
	            // On these channels CKPay is forced to Alipay, whatever the caller passed.
	            String[] channelArray = {"000556", "001103", "000012", "000116",
	            "000009", "000524", "200004", "200095", "000491",
	            "000750", "000871", "000084"};
	            // Example: channel 000556 asking for weixinPayType (2) is still given
	            // zhifubaoPayType (1). A channel outside this list and outside every
	            // getOthersAdapter case gets mCKPayAdapter with payType3rd passed through
	            // unchanged.
	            boolean isFit = false;
	            // A linear scan with exact string equality, so an ID must match its zero-padded
	            // form exactly.
	            for (int i=0; i<channelArray.length; i++) {
	                if (NativeWrapper.getChannalIDString().equals(channelArray[i])) {
	                    isFit = true;
	                    break;
	                }
	            }
	            
	            if (isFit) {
	                ((CKPAYIAPAdapter) mCurrentAdapter).setPayType3rd(zhifubaoPayType);
	            }
	            else {
	                ((CKPAYIAPAdapter) mCurrentAdapter).setPayType3rd(payType3rd);
	            }
	        }
	        
	        Log.i("IAPWrapper", "3th pay-----");
	    }
	    
	    // The listener is bound to this productIdentifier and attached before the adapter's
	    // addPayment is invoked, so it is already in place when the adapter starts reporting.
	    if(mCurrentAdapter != null ) {
	    	Log.i("IAPWrapper", "pay  1111 -----");
	        IAPStatesListener iapListener = new IAPStatesListener(productIdentifier);
	        Log.i("IAPWrapper", "pay  2222 -----");
	            	
	        mCurrentAdapter.setIAPStateInterface(iapListener);
	        Log.i("IAPWrapper", "pay  3333 -----");
	        mCurrentAdapter.addPayment(productIdentifier,productName);
	        
	    } else {
	    	
	    	// No adapter could be chosen: the native side is told through didIAPTypeNull, which
	    	// also clears the current adapter.
	    	didIAPTypeNull(productIdentifier);
	    }
	}

	/**
	 * The order ID is the 17-digit yyyyMMddHHmmssSSS timestamp, parsed to a long (it fits well
	 * within the 19-digit long range), followed by a random 0 to 999 padded to three digits, e.g.
	 * 7 becomes "007", giving 20 digits. The order is committed with status 1, while
	 * didFailedTransaction commits 0. A product price string that Float.valueOf cannot parse
	 * throws inside the UI-thread runnable.
	 */
	public static void didCompleteTransaction(final String productIdentifier) {
		
		LogD("didCompleteTransaction: "+"product id begin " + productIdentifier);
    	
    	// The order is queued on the UI thread before the adapter check below, so it is recorded
    	// whether or not an adapter is current.
    	DeviceWrapper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
		    	OrderManager.CommitOrderInfo(OrderManager.CreateOrderInfo(
		    			Long.parseLong((new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date()))+String.format("%03d", (new Random()).nextInt(1000)),
		    			DeviceWrapper.getNewUid(),
		    			NativeWrapper.getChannalIDString(),
		    			payType,
		    			Float.valueOf(IAPProducts.getProductPrice(productIdentifier)),
		    			productIdentifier,
		    			1), true);	
            }
        });
    	
		// With no current adapter, the native layer receives didFailedTransaction, and no
		// statistics or reset happen because mCurrentAdapter is already null.
		if(mCurrentAdapter == null) {
			
			LogD("didCompleteTransaction: "+"product id " + productIdentifier + " mCurrentAdapter is null");
			
			DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
	            @Override
	            public void run() {
	            	IAPNativeWrapper.didFailedTransaction(productIdentifier);
	            }
	        });
			
		} else {
			LogD("didCompleteTransaction: "+"product id " + productIdentifier );
			
			// Native callbacks go through queueEvent so that they run on the GL thread rather than
			// the caller's thread.
			DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
	            @Override
	            public void run() {
	            	IAPNativeWrapper.didCompleteTransaction(productIdentifier);
	            }
	        });
	
	
			//Statistics pay info
			HashMap<String,String> hashmap = new HashMap<String,String>();
	        // The adapter's class name is read here, before resetCurrentApapter nulls
	        // mCurrentAdapter; swapping these steps would throw a NullPointerException.
	        hashmap.put("IAPType",mCurrentAdapter.getClass().toString());
	        DataStatisticsController.getInstance().logEvent("IAP", hashmap);
	        resetCurrentApapter();
		}
	}
    
	/**
	 * Mirrors the completion path. It commits an order with status 0 on the UI thread, notifies
	 * the native layer of the failure on the GL thread, then clears the current adapter, whether
	 * or not one was set.
	 */
	public static void didFailedTransaction(final String productIdentifier) {
		
		DeviceWrapper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
		    	OrderManager.CommitOrderInfo(OrderManager.CreateOrderInfo(
		    			Long.parseLong((new SimpleDateFormat("yyyyMMddHHmmssSSS")).format(new Date()))+String.format("%03d", (new Random()).nextInt(1000)),
		    			DeviceWrapper.getNewUid(),
		    			NativeWrapper.getChannalIDString(),
		    			payType,
		    			Float.valueOf(IAPProducts.getProductPrice(productIdentifier)),
		    			productIdentifier,
		    			0), true);	
            }
        });
    
    	DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
            	IAPNativeWrapper.didFailedTransaction(productIdentifier);
            }
        });
    	resetCurrentApapter();
	}
	
	/**
	 * No order is recorded for a cancellation. The native side is only notified, and the adapter
	 * is cleared so the next purchase selects afresh.
	 */
	public static void didCancelledTransaction(final String productIdentifier) {
		DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
            	IAPNativeWrapper.didCancelledTransaction(productIdentifier);
            }
        });
		resetCurrentApapter();
	}
	
	/**
	 * Reached from addPayment when neither selector yields an adapter. The reset keeps
	 * mCurrentAdapter null for the next attempt.
	 */
	public static void didIAPTypeNull(final String productIdentifier) {
		DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
            	IAPNativeWrapper.didIAPTypeNull(productIdentifier);
            }
        });
		resetCurrentApapter();
	}
	
	/**
	 * Delegates to the current adapter's own type code, or gives none (-1) between purchases.
	 */
	public static int getIAPType() {
		int iStatus= none;
		if(mCurrentAdapter != null ){
			iStatus=mCurrentAdapter.getIAPType();
		}
		return iStatus;
	}
	
	/**
	 * Returns null between purchases, so callers must check for it.
	 */
	public static IAPInterface getIAPInterface(){
		return mCurrentAdapter;
	}
    
	/**
	 * Selects by channel ID first, then by product price and by whether a SIM IMSI and a network
	 * are present. It writes isNetPay and showStringIndex as side effects and can show a Toast. It
	 * may return null when the slot it picks was never registered.
	 */
	public static IAPInterface getSMSAdapter(String productIdentifier) {
		LogD("getSMSAdapter");
		LogD(NativeWrapper.getChannalIDString());
		String imsi = DeviceWrapper.getImsiNumber();
		// Cleared up front so a previous purchase's network flag does not carry over.
		isNetPay = false;
		IAPInterface curAdapter = null ;
			// Both the short and the zero-padded forms of these IDs always get mBDAdapter. Price
			// "32" sets isNetPay (32 > 31), while price "30" with a SIM leaves it false.
			if(NativeWrapper.getChannalIDString().equals("979")||NativeWrapper.getChannalIDString().equals("000979")
				||NativeWrapper.getChannalIDString().equals("001199")
				||NativeWrapper.getChannalIDString().equals("993")||NativeWrapper.getChannalIDString().equals("000993")) {			
		        String productPrice = IAPProducts.getProductPrice(productIdentifier);
		        float fProductPrict = Float.parseFloat(productPrice);
		        if(fProductPrict>31 ){
		        	isNetPay = true; 
		        }
		        // An IMSI counts as missing when it is null or empty.
		        if(imsi==null|| imsi=="" || imsi.equals("") ){
		        	if(DeviceWrapper.networkAvailable()){
		        		isNetPay = true;
		        	}
		        }
		        LogD("getSMSAdapter-mBDAdapter---");
		        curAdapter =  mBDAdapter;
			} else {
				// 360 channels: large prices or no SIM with network go to the 360 payment
				if (NativeWrapper.getChannalIDString().equals("23") || NativeWrapper.getChannalIDString().equals("000023")
						|| NativeWrapper.getChannalIDString().equals("1067")
						|| NativeWrapper.getChannalIDString().equals("001067")) {
					// For these IDs the early returns skip the rest. Otherwise control falls into
					// the chain below, and since none of its cases matches these IDs, they end in
					// the final default branch.
					String productPrice = IAPProducts.getProductPrice(productIdentifier);
					float fProductPrict = Float.parseFloat(productPrice);
					showStringIndex = 0;
					Log.d("360 fProductPrict", productPrice);
					if(fProductPrict>31){
						Log.d("IAPWrapper","fProductPrict > 31.0f");
						return mQHAdapter;
					}
					if((imsi==null|| imsi=="" || imsi.equals("")) && DeviceWrapper.networkAvailable()){
						Log.d("IAPWrapper","imsi==null && DeviceWrapper.networkAvailable()");
						return mQHAdapter;
					}
				}
				
				// This channel uses a threshold of 16 rather than 31. Price 18 returns
				// mXiaomiAdapter at once; price 12 with a SIM is routed by the operator code
				// below.
				if(NativeWrapper.getChannalIDString().equals("400313")) {
				    String productPrice = IAPProducts.getProductPrice(productIdentifier);
					float fProductPrict = Float.parseFloat(productPrice);
					
					showStringIndex = 0;
			    	Log.d("xiaomi","productPrice = "+productPrice);
					if(fProductPrict>16){
						Log.d("xiaomi","fProductPrict > 16.0f");
						curAdapter =  mXiaomiAdapter;
						return curAdapter ;
			    	}
					if(imsi==null|| imsi=="" || imsi.equals("") ){
			        	if(DeviceWrapper.networkAvailable()){
			        		Log.d("xiaomi","imsi==null && DeviceWrapper.networkAvailable()");
			        		curAdapter =  mXiaomiAdapter;
			        		return curAdapter ;
			        	}
			        }
					// Operator code 0 goes to mCMAdapter, 1 to mCUAdapter and 2 to mDXAdapter; any
					// other value falls back to mXiaomiAdapter.
					switch (DeviceWrapper.getTelecomOperators()) {
					case 2:
						Log.d("xiaomi","getSMSAdapter 3 mDXAdapter");
						curAdapter =  mDXAdapter;
						break;
					case 1:
						Log.d("xiaomi","getSMSAdapter 2 mCUAdapter");
						curAdapter =  mCUAdapter;
						break;
					case 0:
						Log.d("xiaomi","getSMSAdapter 1 mCMAdapter");
						curAdapter =  mCMAdapter;
						break;
					default:
						Log.d("xiaomi","getSMSAdapter 4 mXiaomiAdapter");
						curAdapter =  mXiaomiAdapter;
						break;
					}
	        	
				} else if (NativeWrapper.getChannalIDString().equals("000255")) {
	            	// The price is parsed, so a non-numeric price still throws, but it does not
	            	// affect the choice: this channel always gets mUCAdapter.
	            	String productPrice = IAPProducts.getProductPrice(productIdentifier);
	                float fProductPrict = Float.parseFloat(productPrice);
	                
	                showStringIndex = 0;
	                Log.d("xiaomi","productPrice = "+productPrice);
	            	curAdapter = mUCAdapter;
				} else if (NativeWrapper.getChannalIDString().equals("000215")
						|| NativeWrapper.getChannalIDString().equals("000007")
						|| NativeWrapper.getChannalIDString().equals("000332")
						|| NativeWrapper.getChannalIDString().equals("000845")) {
	                // Price above 31, or no IMSI with a network, selects mBDAdapter and sets
	                // isNetPay. Every other case, e.g. price 6 with a SIM, uses mCKPayAdapter.
	                String productPrice = IAPProducts.getProductPrice(productIdentifier);
	                float fProductPrict = Float.parseFloat(productPrice);
	                
	                showStringIndex = 0;
	                Log.d("baidu","productPrice = "+productPrice);
	                if(fProductPrict>31){
	                    Log.d("baidu","fProductPrict > 31.0f");
	                    isNetPay = true;
	                    curAdapter =  mBDAdapter;
	                }
	                else {
	                    if(imsi==null|| imsi=="" || imsi.equals("") ){
	                        if(DeviceWrapper.networkAvailable()){
	                            Log.d("baidu","imsi==null && DeviceWrapper.networkAvailable()");
	                            isNetPay = true;
	                            curAdapter =  mBDAdapter;
	                            
	                        }
	                        else {
	                            curAdapter = mCKPayAdapter;
	                        }
	                    }
	                    else {
	                        curAdapter = mCKPayAdapter;
	                    }
	                }
	            } else if (NativeWrapper.getChannalIDString().equals("000368")) {
	                // Same rule as the channel group above, with mVIVOAdapter as the network
	                // adapter.
	                String productPrice = IAPProducts.getProductPrice(productIdentifier);
	                float fProductPrict = Float.parseFloat(productPrice);
	                
	                showStringIndex = 0;
	                Log.d("baidu","productPrice = "+productPrice);
	                if(fProductPrict>31){
	                    Log.d("baidu","fProductPrict > 31.0f");
	                    isNetPay = true;
	                    curAdapter =  mVIVOAdapter;
	                }
	                else {
	                    if(imsi==null|| imsi=="" || imsi.equals("") ){
	                        if(DeviceWrapper.networkAvailable()){
	                            Log.d("baidu","imsi==null && DeviceWrapper.networkAvailable()");
	                            isNetPay = true;
	                            curAdapter =  mVIVOAdapter;
	                            
	                        }
	                        else {
	                            curAdapter = mCKPayAdapter;
	                        }
	                    }
	                    else {
	                        curAdapter = mCKPayAdapter;
	                    }
	                }
	            } else if (NativeWrapper.getChannalIDString().equals("000015")) {
	                // Same rule again, with mQQWXAdapter as the network adapter.
	                String productPrice = IAPProducts.getProductPrice(productIdentifier);
	                float fProductPrict = Float.parseFloat(productPrice);
	                
	                showStringIndex = 0;
	                Log.d("QQWX","productPrice = "+productPrice);
	                if(fProductPrict>31){
	                    Log.d("QQWX","fProductPrict > 31.0f");
	                    isNetPay = true;
	                    curAdapter =  mQQWXAdapter;
	                }
	                else {
	                    if(imsi==null|| imsi=="" || imsi.equals("") ){
	                        if(DeviceWrapper.networkAvailable()){
	                            Log.d("baidu","imsi==null && DeviceWrapper.networkAvailable()");
	                            isNetPay = true;
	                            curAdapter =  mQQWXAdapter;
	                        }
	                        else {
	                            curAdapter = mCKPayAdapter;
	                        }
	                    }
	                    else {
	                        curAdapter = mCKPayAdapter;
	                    }
	                }
	            } else if (NativeWrapper.getChannalIDString().equals("000054")) {
	                // Same rule again, with mHWAdapter as the network adapter.
	                String productPrice = IAPProducts.getProductPrice(productIdentifier);
	                float fProductPrict = Float.parseFloat(productPrice);
	                
	                showStringIndex = 0;
	                Log.d("HW","productPrice = "+productPrice);
	                if(fProductPrict>31){
	                    Log.d("HW","fProductPrict > 31.0f");
	                    isNetPay = true;
	                    curAdapter =  mHWAdapter;
	                }
	                else {
	                    if(imsi==null|| imsi=="" || imsi.equals("") ){
	                        if(DeviceWrapper.networkAvailable()){
	                            Log.d("HW","imsi==null && DeviceWrapper.networkAvailable()");
	                            isNetPay = true;
	                            curAdapter =  mHWAdapter;
	                        }
	                        else {
	                            curAdapter = mCKPayAdapter;
	                        }
	                    }
	                    else {
	                        curAdapter = mCKPayAdapter;
	                    }
	                }
	            } else {
	                // Default route: when isNanJingPay reports true, everything goes to
	                // mCKPayAdapter. Otherwise mCMAdapter is the starting choice, which the checks
	                // below may replace.
	                boolean ret = DeviceWrapper.isNanJingPay();
	                LogD("getSMSAdapter--->isNanJingPay: " + ret);
	                if (ret) {
	                    curAdapter = mCKPayAdapter;
	                } else {
						curAdapter =  mCMAdapter;
						// These two channels always take mCUAdapter and skip the IMSI checks.
						if("000056".equals(NativeWrapper.getChannalIDString()) || "000176".equals(NativeWrapper.getChannalIDString())){
				    		LogD("56 getSMSAdapter return ");
				        	curAdapter = mCUAdapter;
				        } else {
							LogD("getSMSAdapter-1111111-");
							// Channels 266 and 000026 keep mCMAdapter with no IMSI refinement.
							if(!NativeWrapper.getChannalIDString().equals("266") && !NativeWrapper.getChannalIDString().equals("000026")){
								if(imsi!=null&&!imsi.isEmpty()) {
									LogD("getSMSAdapter-444444 imsi " + imsi);
									// Each prefix switches adapters only if its slot is
									// registered; otherwise, as with any other prefix, the result
									// stays mCMAdapter.
									if (imsi.startsWith("46001") && mCUAdapter != null) {
										LogD("getSMSAdapter-5555555555");
										curAdapter = mCUAdapter;
									} else if (imsi.startsWith("46003") && mDXAdapter != null) {
										LogD("getSMSAdapter-666666666666666");
										curAdapter = mDXAdapter;
									}
								}else{
									LogD("getSMSAdapter-444444444 null");
				                	// Without a SIM, channels 32 and 000032 go to mDXAdapter.
				                	// Every other channel keeps mCMAdapter, after the user is
				                	// warned.
				                	if(NativeWrapper.getChannalIDString().equals("32") || NativeWrapper.getChannalIDString().equals("000032")) {
				                		LogD("000032 getSMSAdapter return mDXAdapter");
				                		curAdapter = mDXAdapter;
				                	}else {
				                		// Toast.makeText needs a thread with a Looper, so this
				                		// branch must be reached from such a thread. The warning
				                		// does not stop the purchase, because mCMAdapter is still
				                		// returned.
				                		Toast.makeText(DeviceWrapper.getActivity(), DeviceWrapper.getActivity().getString(R.string.strSimUnavailable), Toast.LENGTH_SHORT).show();
				                	}
								}
								LogD("getSMSAdapter-777777777777");
							}
				        }
	                }
	            }
			}
		return curAdapter ;
	}
	
	
	/**
	 * Matches only the zero-padded channel IDs, unlike getSMSAdapter, which also accepts short
	 * forms. For example, "23" gets mCKPayAdapter here but may get mQHAdapter on the SMS path. Any
	 * unlisted channel falls back to mCKPayAdapter.
	 */
	public static IAPInterface getOthersAdapter(String productIdentifier) {
		 if("000056".equals(NativeWrapper.getChannalIDString()) || "000176".equals(NativeWrapper.getChannalIDString())){ //CU
        	LogD("56 getOthersAdapter return ");
        	return mCUAdapter;
        } 
		 else if("000032".equals(NativeWrapper.getChannalIDString())) {
            LogD("000032 getOthersAdapter return mDXAdapter");
            return mDXAdapter;
        }else if("400313".equals(NativeWrapper.getChannalIDString())){
        	LogD("400313 getOthersAdapter return mXiaomiAdapter");
        	return mXiaomiAdapter;
        } else if ("000023".equals(NativeWrapper.getChannalIDString())) {
            LogD("000023 getOthersAdapter return mXiaomiAdapter");
            return mQHAdapter;
        }
		else if ("000255".equals(NativeWrapper.getChannalIDString()) || "000116".equals(NativeWrapper.getChannalIDString())) {
		    LogD("000255 getOthersAdapter return mUCAdapter");
		    return mUCAdapter;
	    }
		else if ("000215".equals(NativeWrapper.getChannalIDString())
				|| "000007".equals(NativeWrapper.getChannalIDString())
				|| "000332".equals(NativeWrapper.getChannalIDString())
				|| "000845".equals(NativeWrapper.getChannalIDString())) {
			    LogD("000215 getOthersAdapter return mBDAdapter");
			    return mBDAdapter;
        } else if ("000368".equals(NativeWrapper.getChannalIDString())) {
            LogD("000368 getOthersAdapter return mUCAdapter");
            return mVIVOAdapter;
        } else if ("000015".equals(NativeWrapper.getChannalIDString())) {
            LogD("000015 getOthersAdapter return mUCAdapter");
    	    return mQQWXAdapter;
        } else if ("000054".equals(NativeWrapper.getChannalIDString())) {
            LogD("000054 getOthersAdapter return mUCAdapter");
            return mHWAdapter;
        }
       else {
            LogD("****** getOthersAdapter return mCKPayAdapter");
            return mCKPayAdapter;
        }
	}
	
	
	/**
	 * Clearing the adapter is what lets the next SMS addPayment select one afresh, since that
	 * branch only selects while mCurrentAdapter is null.
	 */
	public static void resetCurrentApapter() {
		setCurrentAdapter(null);
		LogD("--must reset current IAPApapter now---");
	}
	
	/**
	 * The registration setters take effect on the next selection; passing null disables that
	 * route, and it then ends in didIAPTypeNull.
	 */
	public static void setCMAdapter( IAPInterface cp) {
		mCMAdapter = cp;
	}
	public static void setCUAdapter( IAPInterface cp) {
		mCUAdapter = cp;
	}
	public static void setDXAdapter( IAPInterface cp) {
		mDXAdapter = cp;
	}
	public static void setChukongAdapter( IAPInterface cp) {
		mCKAdapter = cp;
	}
	public static void setBaiduAdapter( IAPInterface cp) {
		mBDAdapter = cp;
	}
	
    public static void setCKPayAdapter( IAPInterface cp) {
	    mCKPayAdapter = cp;
	}
    public static void setQHAdapter( IAPInterface cp) {
        mQHAdapter = cp;
    }
	/**
	 * A non-null value set here is reused by the next SMS purchase instead of running selection.
	 */
	public static void setCurrentAdapter( IAPInterface cp) {
		mCurrentAdapter = cp;
	}
	
	public static void setXiaomiAdapterAdapter( IAPInterface cp) {
		mXiaomiAdapter = cp;
	}
	public static void setUCAdapter( IAPInterface cp) {
		mUCAdapter = cp;
	}
	public static void setVIVOAdapter( IAPInterface cp) {
		mVIVOAdapter = cp;
	}
	public static void setQQWXAdapter( IAPInterface cp) {
		mQQWXAdapter = cp;
	}
	public static void setHWAdapter( IAPInterface cp) {
		mHWAdapter = cp;
	}
	public static void setJinLiAdapter( IAPInterface cp) {
		mJinliAdapter = cp;
	}
	
	public static void setAnzhiAdapter( IAPInterface cp) {
		mAnzhiAdapter = cp;
	}
	public static void setYJPayIAPAdapter( IAPInterface cp) {
		mYJPayIAPAdapter = cp;
	}
}

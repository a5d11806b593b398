/*
 * Holds the product catalogue in two static stores. One maps IDs to JSON info added one at a time
 * by addProductInfo. The other maps IDs to name-and-price lists filled by setProduct. The getters
 * read these stores and throw on IDs they lack. getProductInfoByKey is separate: from a key
 * holding two comma-separated codes it picks one, using the channel ID, the telecom operator and
 * the current IAP interface.
 */
package org.cocos2dx.IAP;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.cocos2dx.fishingjoy3.NativeWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPProducts {

	/**
	 * Created on the first addProductInfo call; until then the JSON getters throw.
	 */
	private static Hashtable<String, JSONObject> mProducts = null;
	/**
	 * Maps each product ID to a list holding its name at index 0 and its price at index 1.
	 */
	private static HashMap<String,ArrayList<String>> productMap = new HashMap<String,ArrayList<String>>();
	
	/**
	 * Keeps the product's JSON under its ID. Text that is not a JSON object is only logged.
	 */
	public static void addProductInfo(String key, String json) {
		if (mProducts == null) {
			mProducts = new Hashtable<String, JSONObject>();
		}
		try {
			// Adding the same key again replaces the earlier JSON.
			mProducts.put(key, new JSONObject(json));
		} catch (JSONException e) {
			Log.e("IAPProducts", "addProductInfo " + key + ": " + e);
		}
	}
	
	
	/**
	 * Requires addProductInfo to have run once, which creates mProducts.
	 */
	private static JSONObject getProductInfo(String productIdentifier)
	{		
		return IAPProducts.mProducts.get(productIdentifier);
	}
	
	/**
	 * A key without a comma is returned as it is. For "A,B" on either flagged channel, it returns
	 * "B" when the operator is 0 and "A" otherwise. On other channels it returns "B" when the
	 * current interface is CMGC and "A" otherwise. Codes after the second are ignored, and a null
	 * key throws.
	 */
	public static String getProductInfoByKey(String productIdentifier, String key)
	{
		String product = key;
		int operator = DeviceWrapper.getTelecomOperators();
		Log.d("ddd","mp"+operator);
		Boolean isWandoujia = "000255".equals(NativeWrapper
				.getChannalIDString());
		Boolean isHimi = "000116".equals(NativeWrapper
				.getChannalIDString());
		Log.d("ddd", NativeWrapper
				.getChannalIDString());
		// a comma-separated key holds two codes; pick one by channel and operator
		if (key.contains(",")) {
			String[] products = key.split(",");
			if (isWandoujia || isHimi) {
				if (operator == 0) {
					product = products[1];
				} else {
					product = products[0];
				}
			} else {
				if (IAPWrapper.getIAPInterface().getIAPType() == IAPWrapper.CMGC) {
					product = products[1];
				} else {
					product = products[0];
				}
			}
		}
		return product;
	}
	
	/**
	 * Each getter below returns the product's field of the same name, or 0 or "" when it is
	 * missing. An unknown product throws NullPointerException.
	 */
	public static int getProductAmount(String productIdentifier)
	{
		return getProductInfo(productIdentifier).optInt("amount");
	}
	
	public static int getProductCoinNum(String productIdentifier)
	{
		return getProductInfo(productIdentifier).optInt("coinNum");
	}
	
	public static String getProductGid(String productIdentifier)
	{
		return getProductInfo(productIdentifier).optString("gid");
	}
	
	public static String getProductDXSMSKey(String productIdentifier)
	{
		return getProductInfo(productIdentifier).optString("DXSMSKey");
	}
	public static String getProductCMGCSMSKey(String productIdentifier)
	{
		return getProductInfo(productIdentifier).optString("CMGCSMSKey");
	}

	/**
	 * Copies every entry into productMap, replacing existing keys and keeping the others. The
	 * lists themselves are stored by reference, not copied.
	 */
	public static void setProduct(HashMap<String, ArrayList<String>> list) {
		 Log.d("IAPProducts","setProduct");
	     Iterator it = list.keySet() .iterator();
	     while (it.hasNext()) {
	        String key = it.next().toString();
	        ArrayList<String> nameAndPrice = list.get(key);
	        productMap.put(key, nameAndPrice);
	        
	     }
	}
	
	/**
	 * Returns the stored JSON as text; the ID must have been added, or this throws.
	 */
	public static String judgeProductIsNull(String productIdentifier) {
		return mProducts.get(productIdentifier).toString();
	}
	/**
	 * Needs the ID to have come through setProduct with a list of at least one entry;
	 * getProductPrice needs at least two.
	 */
	public static String getProductName(String productIdentifier) {
        ArrayList<String> proList= productMap.get(productIdentifier);
		return proList.get(0);
    } 
	public static String getProductPrice(String productIdentifier) {
		ArrayList<String> proList = productMap.get(productIdentifier);
		return proList.get(1);
	}
}

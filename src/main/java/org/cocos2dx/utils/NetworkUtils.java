/*
 * Helpers for network checks, order-server JSON replies and Wi-Fi IP formatting.
 * CommitOrderSuccess and RequestOrderID both read a reply whose "result" field is "0" on success.
 * For any other result, malformed JSON or a missing field, they return false or an empty string
 * and log the problem instead of throwing.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import org.json.JSONObject;

public class NetworkUtils {
    static final String TAG = "NetworkUtils";
    
    public static boolean CheckNetworkEnable(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself available; no active network
        // gives false.
        return !(networkInfo == null || !networkInfo.isAvailable());
    }

    public static boolean CommitOrderSuccess(String orderResult)
    {
        boolean bSuccess = false;
        try {
            JSONObject orderjson = new JSONObject(orderResult);
            String result = orderjson.getString("result");
            // getString turns a numeric 0 into "0", so both a string and a number count as
            // success.
            if(result.equals("0"))
            {
                bSuccess = true;
            }
            else
            {
                Log.e(TAG, "提交订单失败 result = " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bSuccess;
    }


    public static String RequestOrderID(String orderResult)
    {
        String strOrderID="";
        try {
            JSONObject orderjson = new JSONObject(orderResult);
            String result = orderjson.getString("result");
            // uuid is read before result is checked, so a reply without uuid returns "" even when
            // result is "0".
            String uuid = orderjson.getString("uuid");
            if(result.equals("0"))
            {
                strOrderID = uuid;
                Log.e(TAG, "订单号  = " + uuid);
            }
            else
            {
                strOrderID = "";
                Log.e(TAG, "获取订单号失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strOrderID;
    }

    /**
     * Returns the Wi-Fi address as dotted text. Any exception returns an error message in its
     * place, so callers get a String either way.
     */
    public static String getLocalIpAddress(Context context) {
        String szRet = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            szRet = int2ip(wifiInfo.getIpAddress());
        } catch (Exception ex) {
            szRet = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
        }
        return szRet;
    }

    /**
     * The int holds the first octet in its lowest byte, so bytes are written from low to high. For
     * example, 0x0101A8C0 gives 192.168.1.1.
     */
    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        // The 0xFF mask drops the sign bits that >> copies in, so 0xC001A8C0 still ends in 192
        // rather than a negative number.
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
}

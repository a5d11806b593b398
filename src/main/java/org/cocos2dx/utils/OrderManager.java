/*
 * Sends purchase records to an order server and keeps failed ones in SharedPreferences for retry.
 * CommitOrderInfo posts a JSON record built by CreateOrderInfo on an AsyncTask. A direct send that
 * fails is saved under the next orderinfo_N key. A retry started by CheckLocalOrders removes the
 * highest-numbered entry on success and checks again, so saved orders drain one at a time from the
 * last. The static bNormal flag carries the outcome from getPostResult to onPostExecute and is
 * shared by every task.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager {
    /**
     * params are the URL and then the body. onPostExecute runs on the UI thread and closes the
     * loading indicator whatever the outcome.
     */
    public static class OrderTask extends AsyncTask<String, String, String> {
        /**
         * True for a fresh order, false for a retry of a saved one. It decides whether a failure
         * saves the record or a success removes it.
         */
        boolean bDirect=true;
        public OrderTask(boolean direct)
        {
            this.bDirect = direct;
        }
        String sUrl="";
        String sPara="";
        @Override
        protected void onPreExecute()
        {
            // Reset before each request so a failure from an earlier one does not carry over.
            bNormal=true;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params){
            sUrl = params[0];
            sPara = params[1];
            return getPostResult(params[0], params[1]);

        }
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            DeviceWrapper.closeLoading();
            if(bDirect)
            {
                if(bNormal)
                {
                    // A reply that arrives normally is only logged; a result other than "0" is not
                    // saved for retry.
                    Log.e(TAG, "正常提交 = " + NetworkUtils.CommitOrderSuccess(result));
                }else
                {
                    Log.e(TAG, "异常提交  本地保存订单" + sPara);
                    SaveOrderInfo(sPara);
                }
            }
            else
            {
                // A failed retry leaves its entry in place, so it is tried again on the next
                // CheckLocalOrders call.
                if(bNormal)
                {
                    RemoveOrderInfo();

                }
            }
        }
    }
    static final String TAG = "OrderManager";
    static boolean bNormal = true;
    final static String strOrderAdd = "http://orders.example:30017/record_order";

    /**
     * Keys run from orderinfo_0 to orderinfo_(n-1), so with three saved entries this retries
     * orderinfo_2. This relies on the file holding only those keys.
     */
    public static void CheckLocalOrders()
    {
        SharedPreferences read = DeviceWrapper.getActivity().getSharedPreferences("fish_orders", Context.MODE_PRIVATE);
        Map<String,?> itemsmap =read.getAll();

        if(itemsmap.size()>0)
        {
            String sPrompt = read.getString("orderinfo_" + (itemsmap.size() - 1), "");
            Log.e(TAG, itemsmap.size() + "本地存有订单 = " + sPrompt);
            CommitOrderInfo(sPrompt,false);
        }
        else
        {
            Log.e(TAG, "本地订单空");
        }
    }

    public static void CommitOrderInfo(String orderinfo,boolean bDirect)
    {
        OrderTask task = new OrderTask(bDirect);
        // The system property order.url, when set, replaces the order server's address.
        String [] params = {System.getProperty("order.url", strOrderAdd),orderinfo};
        task.execute(params);
    }

    /**
     * Builds the request body. If a put fails, the error is only logged and the JSON keeps
     * whatever fields were added before it.
     */
    public static String CreateOrderInfo(String sOrderNum,String sUUID,
                                         String sChannel,int iPayType,float fPrice,String sItemID,
                                         int iResult)
    {
        Log.e(TAG, "sOrderNum = " + sOrderNum);
        Log.e(TAG, "sUUID = " + sUUID);
        Log.e(TAG, "sChannel = " + sChannel);
        Log.e(TAG, "iPayType = " + iPayType);
        Log.e(TAG, "fPrice = " + fPrice);
        Log.e(TAG, "sItemID = " + sItemID);
        JSONObject orderinfo = new JSONObject();
        try {
            orderinfo.put("order_id", sOrderNum);
            orderinfo.put("uuid", sUUID);
            orderinfo.put("channel", sChannel);
            orderinfo.put("pay_type", iPayType);
            orderinfo.put("amount", fPrice);
            orderinfo.put("item_id",sItemID);
            orderinfo.put("order_result",iResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG,"orderinfo = "+orderinfo.toString());
        return orderinfo.toString();
    }

    /**
     * Deletes the highest-numbered entry and then retries the next. The chain stops when the file
     * is empty or a retry fails, because a failed retry never comes back here.
     */
    public static void RemoveOrderInfo() {
        SharedPreferences read = DeviceWrapper.getActivity().getSharedPreferences("fish_orders", Context.MODE_PRIVATE);
        Editor e =  read.edit();
        int iLastNumber = read.getAll().size() - 1;
        e.remove("orderinfo_" + iLastNumber);
        e.commit();
        CheckLocalOrders();
    }
    public static void SaveOrderInfo(String sOrderInfo)
    {
        SharedPreferences read = DeviceWrapper.getActivity().getSharedPreferences("fish_orders", Context.MODE_PRIVATE);
        Editor e =  read.edit();
        Map<String,?> itemsmap =read.getAll();
        // Appends at an index equal to the current count: with two saved orders, the new one goes
        // to orderinfo_2.
        e.putString("orderinfo_" + itemsmap.size(), sOrderInfo);
        e.commit();
    }

    /**
     * Runs on the worker thread. It returns the response body even for a non-200 status, with
     * bNormal set false. An IOException returns "" and also sets bNormal false. An empty URL
     * returns an error message without touching bNormal, so that outcome still counts as normal.
     */
    public static String getPostResult(String url, String param) {
        if(url==null||url.equals(""))
            return "POST请求的URL有误！";

        if(param==null)
            param = "";
        Log.e(TAG,"url = "+url);
        Log.e(TAG,"parameter = "+param);
        String result = "";
        HttpClient httpClient=new DefaultHttpClient();
        HttpPost httpPost=new HttpPost(URI.create(url));

        HttpEntity entity=null;
        if ((param!=null)&(httpPost!=null)){
            try {
                httpPost.addHeader("Content-type","application/octet-stream");
                httpPost.setHeader("Accept","application/json");
                // Connection: Close asks the server to drop the connection after this response.
                httpPost.setHeader("Connection","Close");
                entity=new StringEntity(param);
                httpPost.setEntity(entity);

                HttpResponse response=httpClient.execute(httpPost);
                int statusCode=response.getStatusLine().getStatusCode();
                // A non-200 status marks the send as failed, but the body is still read and
                // returned.
                if(statusCode!=HttpStatus.SC_OK){
                    Log.e(TAG,"statusCode="+statusCode);
                    bNormal = false;
                }
                result=EntityUtils.toString(response.getEntity());
                Log.e(TAG,"result =" + result);
            }catch (IOException e) {
                bNormal = false;
                Log.e(TAG,"exception="+e.toString());
                e.printStackTrace();
            }finally{
                Log.e(TAG,"finally");
            }

        }
        Log.e(TAG,"final result =" + result);
        return result;
    }
}

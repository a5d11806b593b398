/*
 * Sends analytics to two backends, CocoDataWrapper and BIWrapper, through one shared instance
 * created lazily. Plain events go to both backends. Lifecycle resume and pause go only to
 * CocoDataWrapper, and cash events go only to BIWrapper.
 */
package org.cocos2dx.DataStatistics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.cocos2dx.BI.BIWrapper;
import org.cocos2dx.Cocodata.CocoDataWrapper;

public class DataStatisticsController
{
    private static DataStatisticsController dataStatisticsController;

    private DataStatisticsController()
    {

    }

    /**
     * Creates the instance on the first call; every later call returns that same instance.
     */
    public static DataStatisticsController getInstance()
    {
        if(dataStatisticsController == null)
        {
            dataStatisticsController = new DataStatisticsController();
        }
        return dataStatisticsController;
    }

    public void init(Context ctx)
    {
        Log.d("DataStatisticsController", "DataStatisticsController init begin!");
        CocoDataWrapper.getInstance().init(ctx, "");
        BIWrapper.getInstance().init(ctx);
        Log.d("DataStatisticsController", "DataStatisticsController init end!");
    }

    /**
     * Only CocoDataWrapper is told about resume and pause; BIWrapper gets no lifecycle calls here.
     */
    public void onResume()
    {
        CocoDataWrapper.getInstance().onResume();
    }

    public void onPause()
    {
        CocoDataWrapper.getInstance().onPause();
    }

    /**
     * The body is empty, so nothing is forwarded on stop.
     */
    public void onStop()
    {
    }

    public void logEvent(String eventName)
    {
        CocoDataWrapper.getInstance().logEvent(eventName);
        BIWrapper.getInstance().logEvent(eventName);
    }

    public void logEvent(String eventName, HashMap<String, String> data)
    {
        CocoDataWrapper.getInstance().logEvent(eventName, data);
        BIWrapper.getInstance().logEvent(eventName, data);
    }

    /**
     * Goes to BIWrapper only, so CocoDataWrapper never sees cash events.
     */
    public void logEventWithAddingCash(String eventKey, int coinID, int oriCurrencyAmount, int itemAmount)
    {
        BIWrapper.getInstance().logEventWithAddingCash(eventKey, coinID, oriCurrencyAmount, itemAmount);
    }
}

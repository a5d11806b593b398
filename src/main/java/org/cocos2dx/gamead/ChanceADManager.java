/*
 * Wraps one popup ad. isAlreadyLoaded tracks whether a loaded ad is waiting. showAD either shows
 * that ad or, when none is ready, reports both loading finished and dismissal at once so the game
 * does not hang. After each dismissal the ad is rebuilt and reloaded, which clears the flag until
 * onReceiveAd sets it again.
 */
package org.cocos2dx.gamead;

import android.util.Log;

import chancead.PopupAd;

import org.cocos2dx.fishingjoy3.DeviceWrapper;

/**
 * The Chance ad SDK's ad: asked for at once and again after each one closes; its answers arrive in
 * the callbacks below.
 */
public class ChanceADManager implements PopupAd.Listener{

    String placementID = "YOUR_PLACEMENT_ID";

    private static ChanceADManager adManager;
    private static String chancePublishId = "";

    private boolean isAlreadyLoaded = false;
    private PopupAd mAd;
    /**
     * The constructor starts the first load, so the first getInstance call already issues an ad
     * request.
     */
    private ChanceADManager(){
        this.init();
    }
    public static ChanceADManager getInstance(){
        if(adManager == null){
            adManager = new ChanceADManager();
        }
        return adManager;
    }

    private ADStateListener adStateListener;

    public void setADStateListener(ADStateListener adStateListener){
        this.adStateListener = adStateListener;
    }

    public void init(){
        isAlreadyLoaded = false;
        mAd = new PopupAd(placementID, this);
        mAd.load();
    }

    public void onDestroy(){

    }

    public void showAD(){
        if(isAlreadyLoaded){
            mAd.show(DeviceWrapper.getActivity());
        }else{
            Log.i("ChanceADManager","no ad ready");
            ADManager.getInstance().finishLoading();
            // adStateListener must have been set through ADManager.init before this point.
            adStateListener.onDismissAd();
        }
    }

    public void closeAD(){
        mAd.close();
    }

    public void onPresentScreen(){
        ADManager.getInstance().finishLoading();
    }

    public void onDismissScreen(){
        adStateListener.onDismissAd();
        // Dismissal is reported before the reload, so ADManager clears its flag before a new ad is
        // requested.
        init();
    }

    public void onReceiveAd(){
        isAlreadyLoaded = true;
    }

    public void onFailedToReceiveAd(Exception e){
        Log.i("ChanceADManager","no ad received: " + e);
        isAlreadyLoaded = false;
    }
}

package org.cocos2dx.gamead;

public class ChanceADManager{

    String placementID = "YOUR_PLACEMENT_ID";

    private static ChanceADManager adManager;
    private static String chancePublishId = "";

    private boolean isAlreadyLoaded = false;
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

    }

    public void onDestroy(){

    }

    public void showAD(){

    }

    public void closeAD(){

    }

    public void onPresentScreen(){

    }

    public void onDismissScreen(){

    }

    public void onReceiveAd(){

    }

    public void onFailedToReceiveAd(Exception paramException){
    }
}

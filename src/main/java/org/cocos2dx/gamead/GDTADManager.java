package org.cocos2dx.gamead;

public class GDTADManager {
    private static GDTADManager gdtAdManager;
    private GDTADManager(){
    }

    public void init() {
    }

    public void showAD(){
    }

    public void closeAD(){
    }

    public static GDTADManager getInstance(){
        if(gdtAdManager == null){
            gdtAdManager = new GDTADManager();
        }
        return gdtAdManager;
    }
}

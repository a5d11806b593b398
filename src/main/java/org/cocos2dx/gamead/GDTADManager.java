/*
 * Holds one full-screen ad built for the current activity and forwards its shown and closed events
 * to ADManager, which relays them to the game.
 */
package org.cocos2dx.gamead;

import adnetwork.FullScreenAd;

import org.cocos2dx.fishingjoy3.DeviceWrapper;

public class GDTADManager {
    private static GDTADManager gdtAdManager;
    private FullScreenAd mAd;
    private GDTADManager(){
    }

    /**
     * Readies the ad network's ad for the current activity. Its "shown" and "closed" answers go
     * to ADManager, which tells the game.
     */
    public void init() {
        mAd = new FullScreenAd(DeviceWrapper.getActivity(), new FullScreenAd.Listener() {
            @Override
            public void onShown() {
                ADManager.getInstance().finishLoading();
            }

            @Override
            public void onClosed() {
                ADManager.getInstance().onDismissAd();
            }
        });
    }

    public void showAD(){
        // init must have run first, because mAd stays null until then.
        mAd.show();
    }

    public void closeAD(){
        // ADManager.showAD calls this before every show of either type, so it also runs when no
        // full-screen ad is open.
        mAd.close();
    }

    public static GDTADManager getInstance(){
        if(gdtAdManager == null){
            gdtAdManager = new GDTADManager();
        }
        return gdtAdManager;
    }
}

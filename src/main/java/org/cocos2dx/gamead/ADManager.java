/*
 * Routes the game's ad requests to one of two ad managers and reports back to the native game on
 * the GL thread. showAD sets a showing flag and picks a manager by type. The managers later call
 * finishLoading when an ad appears and onDismissAd when it closes, and onDismissAd clears the
 * flag. A request that arrives while the flag is set gets an immediate finishLoadingAD, so the
 * game stops waiting.
 */
package org.cocos2dx.gamead;

import android.util.Log;

import org.cocos2dx.fishingjoy3.DeviceWrapper;
import org.cocos2dx.fishingjoy3.NativeWrapper;

public class ADManager implements ADStateListener{

    /**
     * Set by showAD and cleared only by onDismissAd; while it is true, further showAD calls do not
     * open another ad.
     */
    private boolean isShowingAD = false;
    private static ADManager adManager;
    public final static int ADTypeChance = 1;
    public final static int ADTypeGDT = 2;

    private ADManager(){
    }
    public static ADManager getInstance(){
        if(adManager == null){
            adManager = new ADManager();
        }
        return adManager;
    }

    /**
     * Must run before showAD: it builds the full-screen ad and registers this object, so the other
     * manager's dismissals reach onDismissAd.
     */
    public void init(){
        GDTADManager.getInstance().init();
        ChanceADManager.getInstance().setADStateListener(this);
    }

    public void showAD(int type){
        if(isShowingAD == true){
            // Native calls are posted with queueEvent so they run on the GL thread, not on the
            // calling thread.
            DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
                @Override
                public void run() {
                    NativeWrapper.finishLoadingAD();
                }
            });
            return;
        }
        Log.i("showad","showad step 4");
        // Any open full-screen ad is closed first, whichever type is asked for.
        GDTADManager.getInstance().closeAD();
        Log.i("onDismissAd","isShowingAD = true");
        isShowingAD = true;
        switch (type){
            case ADTypeChance:
                ChanceADManager.getInstance().showAD();
                return;
            case ADTypeGDT:
                GDTADManager.getInstance().showAD();
                return;
        }
    }


    public void onDismissAd() {
        Log.i("showad","showad step 7.5");
        isShowingAD = false;

        DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
                NativeWrapper.closeAD();
            }
        });
    }

    public void finishLoading(){
        Log.i("showad","showad step 7");
        DeviceWrapper.getGLSurfaceView().queueEvent(new Runnable() {
            @Override
            public void run() {
                NativeWrapper.finishLoadingAD();
            }
        });
    }
}

/*
 * Callback the ad managers use to report that an ad has closed.
 */
package org.cocos2dx.gamead;

public interface ADStateListener {
    public void onDismissAd();
}

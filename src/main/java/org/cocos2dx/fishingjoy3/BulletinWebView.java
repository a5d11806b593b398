/*
 * A WebView for the bulletin notice that handles the Back key itself. It is made focusable on
 * creation so it can receive key events. Back steps through page history while any remains, and
 * after that it hides the view and the notice and unpauses the game scene.
 */
package org.cocos2dx.fishingjoy3;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

public class BulletinWebView extends WebView {

    public BulletinWebView(Context context) {
        super(context);
        init();
    }

    public BulletinWebView(Context context,AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BulletinWebView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public void init() {
        setFocusable(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("this.canGoBack()", canGoBack() + "");
        // Back is handled only while the view is visible. Any other key, or Back on a hidden view,
        // goes to WebView's default handling, and its result is returned; otherwise true consumes
        // the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.getVisibility() == View.VISIBLE && this.canGoBack()) {
              goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && this.getVisibility() == View.VISIBLE && !this.canGoBack() ) {
            // no more history: hide the notice and resume the game
            this.setVisibility(View.GONE);
            WebNotice.setWebNoticeVisible(View.GONE);
            NativeWrapper.nativeSetGameScenePause(false);
        } else {
            return super.onKeyDown(keyCode,event);
        }
        return true;
    }

}

/*
 * Stand-in for the ad network's full-screen ad SDK, which is not in this project. Only the calls
 * that GDTADManager makes. show puts a plain blue placeholder over the game with the word "AD"
 * (stubs.AdPlaceholder) and answers onShown; back, a tap on it or close takes it down and answers
 * onClosed.
 */
package adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import stubs.AdPlaceholder;

public class FullScreenAd {

    public interface Listener {
        void onShown();

        void onClosed();
    }

    private final Activity mActivity;
    private final Listener mListener;
    private Dialog mDialog;

    public FullScreenAd(Activity activity, Listener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void show() {
        mDialog = AdPlaceholder.show(mActivity, Color.rgb(0x1a, 0x3a, 0x8a), new Runnable() {
            public void run() {
                mListener.onClosed();
            }
        });
        mListener.onShown();
    }

    /** Closes the placeholder if it shows; otherwise does nothing. */
    public void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

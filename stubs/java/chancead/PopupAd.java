/*
 * Stand-in for the Chance ad SDK, which is not in this project. Only the calls that
 * ChanceADManager makes. load always finds an ad and answers onReceiveAd on the main looper; show
 * puts a plain dark red placeholder over the game with the word "AD" (stubs.AdPlaceholder) and
 * answers onPresentScreen; back, a tap on it or close takes it down and answers onDismissScreen.
 */
package chancead;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import stubs.AdPlaceholder;

public class PopupAd {

    public interface Listener {
        void onReceiveAd();

        void onFailedToReceiveAd(Exception e);

        void onPresentScreen();

        void onDismissScreen();
    }

    private final String mPlacementId;
    private final Listener mListener;
    private Dialog mDialog;

    public PopupAd(String placementId, Listener listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void load() {
        Log.d("PopupAd stand-in", "load " + mPlacementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                mListener.onReceiveAd();
            }
        });
    }

    public void show(Activity activity) {
        mDialog = AdPlaceholder.show(activity, Color.rgb(0x8a, 0x1e, 0x1e), new Runnable() {
            public void run() {
                mListener.onDismissScreen();
            }
        });
        mListener.onPresentScreen();
    }

    /** Closes the placeholder if it shows; otherwise does nothing. */
    public void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

/*
 * Stand-in for the ad network's full-screen ad SDK, which is not in this project. Only the calls
 * that GDTADManager makes. show puts a plain placeholder over the game, one solid colour with the
 * word "AD", and answers onShown; back, a tap on it or close takes it down and answers onClosed.
 */
package adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(mActivity);
        placeholder.setText("AD");
        placeholder.setTextSize(64);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x1a, 0x3a, 0x8a));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                mListener.onClosed();
            }
        });
        dialog.show();
        mDialog = dialog;
        mListener.onShown();
    }

    /** Closes the placeholder if it shows; otherwise does nothing. */
    public void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}

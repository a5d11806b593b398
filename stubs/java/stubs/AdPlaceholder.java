/*
 * Part of the ad stand-ins (adnetwork, chancead): the placeholder that stands for an ad, a
 * full-screen dialog over the game in one solid colour with the word "AD". Back or a tap on it
 * takes it down, and then onClosed runs.
 */
package stubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdPlaceholder {

    public static Dialog show(Activity activity, int colour, final Runnable onClosed) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView placeholder = new TextView(activity);
        placeholder.setText("AD");
        placeholder.setTextSize(64);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(colour);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                onClosed.run();
            }
        });
        dialog.show();
        return dialog;
    }
}

/*
 * Stand-in for the CCPlay game community SDK, which is not in this project. Only the calls that
 * CCPLAYAdapter makes: its entry is one plain view with the word "CCPlay", in the container that
 * the adapter hands in.
 */
package gamecommunity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CommunityEntry {

    public static void show(ViewGroup container) {
        if (container.getChildCount() == 0) {
            TextView entry = new TextView(container.getContext());
            entry.setText("CCPlay");
            entry.setTextColor(Color.WHITE);
            entry.setBackgroundColor(Color.rgb(0x1b, 0x6e, 0x2a));
            entry.setPadding(24, 12, 24, 12);
            container.addView(entry);
        }
        container.getChildAt(0).setVisibility(View.VISIBLE);
    }

    public static void hide(ViewGroup container) {
        if (container.getChildCount() > 0) {
            container.getChildAt(0).setVisibility(View.GONE);
        }
    }
}

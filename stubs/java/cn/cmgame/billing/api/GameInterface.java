/*
 * Stand-in for China Mobile's game billing SDK, which is not in this project. Only the members
 * that CMGCIAPAdapter calls. Callbacks arrive on the main looper, as from the SDK's own screens.
 * doBilling answers unpaid (result code 0) unless a test has called setPaid(true); the login
 * always fails; exit always confirms.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GameInterface {

    public interface ILoginCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    private static final String TAG = "GameInterface stand-in";
    private static final int RESULT_UNPAID = 0;
    private static final int RESULT_PAID = 1;
    private static boolean sPaid = false;

    /** For tests only: whether the following doBilling calls pay. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void initializeApp(Activity activity, String welcome, final ILoginCallback callback) {
        Log.d(TAG, "initializeApp: no billing service here, login fails");
        post(new Runnable() {
            public void run() {
                callback.onResult(RESULT_UNPAID, null, null);
            }
        });
    }

    public static void doBilling(Activity activity, int billingType, final String billingIndex,
                                 String cpParam, final IPayCallback callback) {
        final int result = sPaid ? RESULT_PAID : RESULT_UNPAID;
        Log.d(TAG, "doBilling " + billingIndex + " type " + billingType + " -> " + result);
        post(new Runnable() {
            public void run() {
                callback.onResult(result, billingIndex, null);
            }
        });
    }

    public static void exit(Activity activity, final GameExitCallback callback) {
        Log.d(TAG, "exit confirmed");
        post(new Runnable() {
            public void run() {
                callback.onConfirmExit();
            }
        });
    }

    public static void viewMoreGames(Context context) {
        Log.d(TAG, "viewMoreGames");
    }
}

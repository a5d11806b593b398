/*
 * Stand-in for China Unicom's billing SDK, which is not in this project. Only the calls that
 * CUIAPAdapter makes. init only logs the billing identity that it is given; pay's answer arrives
 * on the main looper, as from the SDK's own screen, and is FAILED (unpaid) unless a test has
 * called setAnswer(PAID) or setAnswer(CANCELLED).
 */
package unicom.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnicomBilling {

    public interface PayCallback {
        void onResult(int result);
    }

    public static final int FAILED = 0;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;

    private static final String TAG = "UnicomBilling stand-in";
    private static int sAnswer = FAILED;

    /** For tests only: the answer to the following pay calls. */
    public static void setAnswer(int answer) {
        sAnswer = answer;
    }

    public static void init(Activity activity, String appId, String cpCode, String cpId, String servicePhone) {
        Log.d(TAG, "init app " + appId + " cp " + cpCode + "/" + cpId + " service " + servicePhone);
    }

    public static void pay(Activity activity, String code, final PayCallback callback) {
        final int result = sAnswer;
        Log.d(TAG, "pay " + code + " -> " + result);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onResult(result);
            }
        });
    }
}

/*
 * Stand-in for China Telecom's SMS billing SDK, which is not in this project. Only the call that
 * DXIAPAdapter makes. The answer arrives on the main looper, as from the SDK's own screen. pay
 * answers FAILED (unpaid) unless a test has called setAnswer(PAID) or setAnswer(CANCELLED).
 */
package telecom.smsbilling;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TelecomSmsBilling {

    public interface PayCallback {
        void onResult(int result);
    }

    public static final int FAILED = 0;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;

    private static int sAnswer = FAILED;

    /** For tests only: the answer to the following pay calls. */
    public static void setAnswer(int answer) {
        sAnswer = answer;
    }

    public static void pay(Activity activity, String smsCode, int channelId, final PayCallback callback) {
        final int result = sAnswer;
        Log.d("TelecomSmsBilling stand-in", "pay " + smsCode + " channel " + channelId + " -> " + result);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onResult(result);
            }
        });
    }
}

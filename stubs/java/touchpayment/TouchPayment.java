/*
 * Stand-in for the touch payment SDK (third-party payments such as Alipay and WeChat), which is
 * not in this project. Only the call that CKPAYIAPAdapter makes. The answer arrives on the main
 * looper, as from the SDK's own screen. pay answers FAILED (unpaid) unless a test has called
 * setAnswer(PAID) or setAnswer(CANCELLED).
 */
package touchpayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TouchPayment {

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

    public static void pay(Activity activity, String productName, String price, int payType, final PayCallback callback) {
        final int result = sAnswer;
        Log.d("TouchPayment stand-in", "pay " + productName + " price " + price + " type " + payType + " -> " + result);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onResult(result);
            }
        });
    }
}

/*
 * Stand-in for the screen recording SDK, which is not in this project. Only the calls that the
 * launcher makes: it records nothing, logs each start and stop and keeps whether it is recording.
 */
package screenrecording;

import android.app.Activity;
import android.util.Log;

public class ScreenRecorder {

    private static final String TAG = "ScreenRecorder stand-in";
    private static boolean sRecording = false;

    public static void start(Activity activity) {
        Log.d(TAG, "start " + activity.getClass().getName());
        sRecording = true;
    }

    public static void stop() {
        Log.d(TAG, "stop");
        sRecording = false;
    }

    public static boolean isRecording() {
        return sRecording;
    }
}

package essclib.pingan.ai.request.biap.net;

import android.util.Log;

/**
 * Stand-in for the log helper bundled with the e-social-security-card SDK's request library. Writes
 * the message to the Android log at error level; a null message is logged as "null".
 */
public class LogUtils {

    private static final String TAG = "essc";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}

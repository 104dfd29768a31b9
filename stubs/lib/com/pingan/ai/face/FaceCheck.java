package com.pingan.ai.face;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Ping An face SDK's live face check, which can't be had here. No camera is used
 * and no face is checked: check() answers on the main thread with the outcome that
 * {@link #setPassed} set, "not passed" unless a test set another.
 */
public class FaceCheck {

    public static final String VERSION = "standin-1.0";

    private static volatile boolean passed = false;

    public interface Callback {
        void onResult(boolean passed, String message);
    }

    /** For tests: whether the next checks pass. */
    public static void setPassed(boolean value) {
        passed = value;
    }

    /** Checks the face in front of the given camera ("front" or "back") and answers the callback. */
    public static void check(Activity activity, String camera, final Callback callback) {
        final boolean result = passed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result, result ? "face check passed" : "face check not passed");
            }
        });
    }
}

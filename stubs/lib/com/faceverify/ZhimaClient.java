package com.faceverify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Zhima (Ant) face-certification SDK, which can't be had here. No face is
 * checked: startVerify answers the callback set at that moment on the main thread with the result
 * that {@link #setResult} set, "not passed" (not canceled, not passed, code 0) unless a test set
 * another.
 */
public class ZhimaClient {

    private static final ZhimaClient INSTANCE = new ZhimaClient();

    private static boolean resultCanceled;
    private static boolean resultPassed;
    private static int resultCode;

    private ZhimaCallback callback;

    public static ZhimaClient getInstance() {
        return INSTANCE;
    }

    /** For tests: the result the next checks answer. */
    public static void setResult(boolean canceled, boolean passed, int code) {
        resultCanceled = canceled;
        resultPassed = passed;
        resultCode = code;
    }

    public void setCallback(ZhimaCallback callback) {
        this.callback = callback;
    }

    public void startVerify(Activity activity, String bizNo, String merchantId, Map<String, String> extParams) {
        final ZhimaCallback target = callback;
        final boolean canceled = resultCanceled;
        final boolean passed = resultPassed;
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onResult(canceled, passed, code);
                }
            }
        });
    }
}

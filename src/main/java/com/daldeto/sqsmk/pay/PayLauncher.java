/*
 * Runs the Alipay SDK's blocking pay and auth calls on an RxJava io thread and delivers the result
 * map to a callback on the Android main thread. Each public method gives run() a Callable that
 * makes the SDK call and an Action1 that turns the map into a success or failure callback. An
 * error goes down the same Action1 path as a normal answer, and value() turns missing keys into
 * "", so callbacks never receive null.
 */
package com.daldeto.sqsmk.pay;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs the Alipay SDK off the main thread and hands its answer back on the main thread: pay()
 * pays a server-signed order string, authorize() asks the user to authorize the app with a
 * server-signed auth info string. "9000" is Alipay's success status; an SDK that throws answers
 * "4000" with the error as memo.
 */
public class PayLauncher {

    private static final String SUCCESS = "9000";

    /**
     * showLoading is passed straight to payV2. Success depends on resultStatus alone, and result
     * and memo are forwarded as they are, or as "" when absent.
     */
    public static void pay(final Activity activity, final boolean showLoading, final PayInfo payInfo,
                           final PayCallback callback) {
        run(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                return new PayTask(activity).payV2(payInfo.getOrderInfo(), showLoading);
            }
        }, new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> answer) {
                String status = value(answer, "resultStatus");
                if (SUCCESS.equals(status)) {
                    callback.onSuccess(status, value(answer, "result"), value(answer, "memo"));
                } else {
                    callback.onFailure(status, value(answer, "result"), value(answer, "memo"));
                }
            }
        });
    }

    public static void authorize(final Activity activity, final String authInfo, final AuthResultCallback callback) {
        run(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                return new AuthTask(activity).authV2(authInfo, true);
            }
        }, new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> answer) {
                // The result string reads like success=true&result_code=200&auth_code=..&user_id=..
                Map<String, String> fields = new HashMap<>();
                // Each pair is cut at its first '=' only, so a value that contains '=' stays
                // whole. Pairs with no '=' or with an empty key (eq <= 0) are dropped, and quotes
                // are removed from values, so result_code="200" gives result_code -> 200. An empty
                // result yields no fields, so the check below fails.
                for (String pair : value(answer, "result").split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
                    }
                }
                String status = value(answer, "resultStatus");
                String resultCode = value(fields, "result_code");
                // Both conditions must hold: resultStatus must be 9000 and result_code must be
                // 200.
                if (SUCCESS.equals(status) && "200".equals(resultCode)) {
                    callback.onAuthSuccess(value(fields, "auth_code"), value(fields, "user_id"),
                            value(fields, "alipay_open_id"), resultCode, status, value(answer, "memo"));
                } else {
                    callback.onAuthFailure(value(fields, "auth_code"), value(fields, "user_id"),
                            value(fields, "alipay_open_id"), resultCode, status, value(answer, "memo"));
                }
            }
        });
    }

    /**
     * subscribeOn puts the SDK call on the io scheduler. observeOn moves both the answer handler
     * and the error handler to the main thread, so callbacks can touch views.
     */
    private static void run(Callable<Map<String, String>> sdkCall, final Action1<Map<String, String>> onAnswer) {
        Observable.fromCallable(sdkCall)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Map<String, String> answer = new HashMap<>();
                        answer.put("resultStatus", "4000");
                        // String.valueOf turns a null message into the text "null".
                        answer.put("memo", String.valueOf(e.getMessage()));
                        onAnswer.call(answer);
                    }
                });
    }

    private static String value(Map<String, String> map, String key) {
        // Returns "" both for a null map and for a missing key.
        String value = map == null ? null : map.get(key);
        return value == null ? "" : value;
    }
}

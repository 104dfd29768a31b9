package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay identity-verification SDK (face check), which can't be had here. No face
 * is checked: startService answers at once with the result status that {@link #setResultStatus}
 * set, "6001" (the user left the check, not passed) unless a test set another.
 */
public class ServiceFactory {

    private static String resultStatus = "6001";

    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    /** For tests: the resultStatus the next checks answer ("9000" means passed). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public void startService(Activity activity, JSONObject params, ICallback callback) {
        Map<String, String> response = new HashMap<>();
        response.put("resultStatus", resultStatus);
        response.put("certifyId", params.getString("certifyId"));
        callback.onResponse(response);
    }
}

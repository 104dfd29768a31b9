/*
 * Starts a real-name verification through the verify SDK's ServiceFactory and reports its result
 * back as JSON. enter packs url and certifyId into a fastjson object, hands it to startService,
 * and the ICallback passes the SDK's response map to FaceCallback. The caller learns nothing until
 * the SDK answers.
 */
package com.belvalin.umidentifysdk.manage;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.belvalin.umidentifysdk.api.FaceCallback;

import java.util.Map;

public class UMsdk{
        public static void enter(Activity context, String url, String certifyId, FaceCallback callback){
            //直接返回
            if(context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(certifyId)){
                // Bad input ends the call silently, so the callback is never invoked and a caller
                // waiting on it gets no result.
                return;
            }

            // Both keys are passed to the SDK exactly as given, with no trimming or checks beyond
            // the non-empty test.
            JSONObject params = new JSONObject();
            params.put("url", url);
            params.put("certifyId", certifyId);
            //实名认证
            ServiceFactory.build().startService(context, params, new ICallback() {
                @Override
                public void onResponse(Map<String, String> response) {
                    // A null callback is allowed; the SDK still runs, but its response is dropped.
                    if(callback != null ){
                        // Each entry of the response map becomes a string field of one JSON
                        // object.
                        callback.onResult(JSON.toJSONString(response));
                    }
                }
            });
        }
}

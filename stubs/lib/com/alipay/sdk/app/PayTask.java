package com.alipay.sdk.app;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Alipay app-payment SDK's PayTask, which can't be had here. Nothing is paid:
 * payV2 answers resultStatus "6001" (the user left the payment) unless a test called
 * {@link #setPaid}; then it answers "9000" with an app-pay response for the order's out_trade_no
 * and total_amount (read from the order string's biz_content) and a new trade_no.
 */
public class PayTask {

    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests: whether the next payments succeed. */
    public static void setPaid(boolean succeed) {
        paid = succeed;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!paid) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
        JSONObject biz = bizContent(orderInfo);
        JSONObject response = new JSONObject();
        response.put("code", "10000");
        response.put("msg", "Success");
        response.put("out_trade_no", biz.getString("out_trade_no"));
        response.put("total_amount", biz.getString("total_amount"));
        response.put("trade_no", UUID.randomUUID().toString().replace("-", ""));
        JSONObject body = new JSONObject();
        body.put("alipay_trade_app_pay_response", response);
        result.put("resultStatus", "9000");
        result.put("result", body.toJSONString());
        result.put("memo", "");
        return result;
    }

    private static JSONObject bizContent(String orderInfo) {
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                if (pair.startsWith("biz_content=")) {
                    try {
                        return JSON.parseObject(URLDecoder.decode(pair.substring(12), "UTF-8"));
                    } catch (UnsupportedEncodingException | RuntimeException e) {
                        break;
                    }
                }
            }
        }
        return new JSONObject();
    }
}

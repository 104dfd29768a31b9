package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Alipay SDK's AuthTask (app authorization), which can't be had here. Nobody is
 * authorized: authV2 answers resultStatus "6001" (the user left) unless a test named an Alipay user
 * with {@link #setAuthorizedUser}; then it answers "9000" with a result string carrying
 * success=true, result_code=200, a new auth_code, alipay_open_id and that user_id.
 */
public class AuthTask {

    private static String authorizedUser;

    public AuthTask(Activity activity) {
    }

    /** For tests: the Alipay user id the next authorizations grant, or null to cancel them. */
    public static void setAuthorizedUser(String alipayUserId) {
        authorizedUser = alipayUserId;
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        if (authorizedUser == null) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
            return result;
        }
        result.put("resultStatus", "9000");
        result.put("result", "success=true&result_code=200&auth_code="
                + UUID.randomUUID().toString().replace("-", "")
                + "&alipay_open_id=open" + authorizedUser + "&user_id=" + authorizedUser);
        result.put("memo", "");
        return result;
    }
}

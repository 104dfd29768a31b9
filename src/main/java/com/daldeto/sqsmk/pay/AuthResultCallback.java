package com.daldeto.sqsmk.pay;

/**
 * The outcome of {@link PayLauncher#authorize}: the auth_code, the Alipay user_id, the
 * alipay_open_id and the result_code of the authorization result, then the Alipay resultStatus
 * ("9000" authorized) and memo (the reason shown on failure). Fields the answer lacks are "".
 */
public interface AuthResultCallback {
    void onAuthSuccess(String authCode, String userId, String openId, String resultCode,
                       String resultStatus, String memo);

    void onAuthFailure(String authCode, String userId, String openId, String resultCode,
                       String resultStatus, String memo);
}

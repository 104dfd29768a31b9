package com.daldeto.sqsmk.pay;

/**
 * The outcome of {@link PayLauncher#pay}: the Alipay resultStatus ("9000" paid), the result
 * string (the signed app-pay response) and the memo.
 */
public interface PayCallback {
    void onSuccess(String resultStatus, String result, String memo);

    void onFailure(String resultStatus, String result, String memo);
}

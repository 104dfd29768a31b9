package com.daldeto.sqsmk.bean;

/**
 * The answer of the Alipay verify SDK as UMsdk hands it on (JSON of the SDK's result map):
 * resultStatus "9000" passed, "6001" left by the user, "6002" network error, "4000" system error.
 */
public class FaceDlBean {
    private String resultStatus;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}

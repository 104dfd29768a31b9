/*
 * Holds a reply's success flag, message, token flag and a single info string, stored as given.
 */
package com.daldeto.sqsmk.bean;

/**
 * Reply of user/AuthorInfo: info is the signed Alipay authorisation string.
 */
public class PrivateKeyBean {

    private boolean success;
    private String msg;
    /**
     * Starts true, so only an explicit setToken(false) marks the token as failed.
     */
    private boolean token = true;
    /**
     * Null until set. Nothing here ties it to success.
     */
    private String info;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isToken() {
        return token;
    }

    public void setToken(boolean token) {
        this.token = token;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}

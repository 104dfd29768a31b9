package com.daldeto.sqsmk.bean;

/**
 * Reply of user/doFace: the address of the face-check page and the business number (certifyId)
 * that the Alipay verify SDK opens it with; the same bizno goes back with the result upload.
 */
public class DoFaceBean {
    private boolean success;
    private String msg;
    private boolean token = true;
    private String url;
    private String bizno;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBizno() {
        return bizno;
    }

    public void setBizno(String bizno) {
        this.bizno = bizno;
    }
}

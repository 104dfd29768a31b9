package com.daldeto.sqsmk.bean;

/**
 * Reply that carries only the outcome: success, the server's message, and token, which is false
 * when the session has expired and the user must log in again.
 */
public class BaseBean {

    private boolean success;
    private String msg;
    private boolean token = true;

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
}

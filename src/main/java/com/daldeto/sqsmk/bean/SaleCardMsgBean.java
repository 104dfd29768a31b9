/*
 * Holds only a success flag, false by default, and a message, null until set. It carries no token
 * flag.
 */
package com.daldeto.sqsmk.bean;

/**
 * Reply of appentitycardinter_two/SaleCardCpuMsg and SaleCardDesMsg.
 */
public class SaleCardMsgBean {

    private boolean success;
    private String msg;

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
}

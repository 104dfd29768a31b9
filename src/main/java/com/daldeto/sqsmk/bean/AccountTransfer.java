/*
 * Holds a transfer reply in fields read and written through plain accessors with no checks.
 * success is false and the strings are null until set, so a field missing from a reply keeps that
 * default.
 */
package com.daldeto.sqsmk.bean;

/**
 * Reply of member/Accounttransfer: the transfer record and the order to pay for it.
 */
public class AccountTransfer {

    /**
     * Unlike BaseBean, this reply has no token field, so an expired session can't be read from it.
     */
    private boolean success;
    private String msg;
    private String id;
    private String orderid;
    private String orderinfo;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }
}

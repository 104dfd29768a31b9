/*
 * Plain holder for four reply values, each kept in a private field and reached only through its
 * own getter and setter. No value is checked, so unset Strings stay null and success stays false.
 */
package com.daldeto.sqsmk.bean;

/**
 * Reply of callback/zhimaface: the face-check business number and partner id.
 */
public class ZhimafaceBean {

    private boolean success;
    private String msg;
    /**
     * The underscore name is used as it stands, and getBiz_no and setBiz_no follow it.
     */
    private String biz_no;
    private String pid;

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

    public String getBiz_no() {
        return biz_no;
    }

    public void setBiz_no(String biz_no) {
        this.biz_no = biz_no;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}

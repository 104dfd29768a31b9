/*
 * Holds the bank card list reply: success and msg give the outcome, token tells whether the
 * session is still alive, and row has one entry per card.
 */
package com.daldeto.sqsmk.bean;

import java.util.List;

/**
 * Reply listing the user's bank cards.
 */
public class BankCardRowBean {

    private boolean success;
    private String msg;
    /**
     * Starts true, so a reply that never sets token reads as a live session rather than an expired
     * one.
     */
    private boolean token = true;
    private List<RowBean> row;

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

    /**
     * Returns the stored list itself and is null until set. No empty list is supplied, so a caller
     * must check for null before iterating.
     */
    public List<RowBean> getRow() {
        return row;
    }

    public void setRow(List<RowBean> row) {
        this.row = row;
    }

    public static class RowBean {

        private String id;
        private String banknum;
        private String logourl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBanknum() {
            return banknum;
        }

        public void setBanknum(String banknum) {
            this.banknum = banknum;
        }

        public String getLogourl() {
            return logourl;
        }

        public void setLogourl(String logourl) {
            this.logourl = logourl;
        }
    }
}

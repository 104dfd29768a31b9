/*
 * Holds one parsed reply: an outcome flag, a message, a token flag and a list of RowBean rows,
 * each row three text fields for a bound card. Values are stored exactly as set, with no checks.
 */
package com.daldeto.sqsmk.bean;

import java.util.List;

/**
 * Reply listing the cards bound to the user (selectCardBindinter, selectBindCardNoLose).
 */
public class SelectCardBindinterBean {

    private boolean success;
    private String msg;
    /**
     * Initialized to true, so a reply that never sets it reads as a valid token.
     */
    private boolean token = true;
    /**
     * Null until setRow runs. An empty list means no rows; a null one means the list was never
     * set.
     */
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

    public List<RowBean> getRow() {
        return row;
    }

    public void setRow(List<RowBean> row) {
        this.row = row;
    }

    public static class RowBean {

        private String aliascardno;
        private String truename;
        /**
         * A text code, so compare it as a string. Its values are not defined here.
         */
        private String lossstate;

        public String getAliascardno() {
            return aliascardno;
        }

        public void setAliascardno(String aliascardno) {
            this.aliascardno = aliascardno;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getLossstate() {
            return lossstate;
        }

        public void setLossstate(String lossstate) {
            this.lossstate = lossstate;
        }
    }
}

/*
 * Same shape as SelectCardBindinterBean, except that each row has aliascode and truename but no
 * loss state. The outcome, message, token flag and row list are all stored as given.
 */
package com.daldeto.sqsmk.bean;

import java.util.List;

/**
 * Reply of appentitycardinter/selectCardCY: the cards the user often tops up.
 */
public class SelectCardCY {

    private boolean success;
    private String msg;
    /**
     * Starts true on each new instance, and only setToken(false) changes it.
     */
    private boolean token = true;
    /**
     * Null until setRow is called, so guard it before iterating.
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

        /**
         * Held as text, so leading zeros survive. Compare it as a string.
         */
        private String aliascode;
        private String truename;

        public String getAliascode() {
            return aliascode;
        }

        public void setAliascode(String aliascode) {
            this.aliascode = aliascode;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }
    }
}

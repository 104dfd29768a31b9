/*
 * Wraps a reply of a message, a success flag and one nested RowBean of six string fields; there is
 * no token flag here. Accessors pass values through unchanged.
 */
package com.daldeto.sqsmk.bean;

public class PersionAndCardInfoCpuBean {
    private String msg;
    /**
     * Null until setRow runs; getRow returns the very object passed in, so edits made through it
     * show up here.
     */
    private RowBean row;
    private boolean success;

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

    public RowBean getRow() {
        return row;
    }

    public void setRow(RowBean row) {
        this.row = row;
    }

    /**
     * Static nested, so it can be created on its own. Its msg is a separate field from the outer
     * msg, and all six fields start null.
     */
    public static class RowBean {
        private String msg;
        private String cardclass;
        private String isshiming;
        /**
         * validterm is plain text with no date parsing, so whatever format is supplied passes
         * through.
         */
        private String validterm;
        private String hascard;
        private String idcard;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCardclass() {
            return cardclass;
        }

        public void setCardclass(String cardclass) {
            this.cardclass = cardclass;
        }

        public String getIsshiming() {
            return isshiming;
        }

        public void setIsshiming(String isshiming) {
            this.isshiming = isshiming;
        }

        public String getValidterm() {
            return validterm;
        }

        public void setValidterm(String validterm) {
            this.validterm = validterm;
        }

        public String getHascard() {
            return hascard;
        }

        public void setHascard(String hascard) {
            this.hascard = hascard;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }
    }
}

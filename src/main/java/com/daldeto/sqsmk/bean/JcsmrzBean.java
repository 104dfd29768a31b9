/*
 * Wraps a reply of a message, a success flag, a token flag, a top-level is_certified string and
 * one nested RowBean of seven string fields. Accessors store and return values unchanged, so
 * getRow yields null until setRow is called. It then hands back the same RowBean object, so
 * changes made through it alter this bean.
 */
package com.daldeto.sqsmk.bean;

public class JcsmrzBean {
    private String msg;
    private RowBean row;
    private boolean success;
    /**
     * Kept apart from RowBean's own is_certified; setting one never updates the other.
     */
    private String is_certified;
    /**
     * Starts true, unlike success, which starts false.
     */
    private boolean token=true;

    public boolean isToken() {
        return token;
    }

    public void setToken(boolean token) {
        this.token = token;
    }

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

    public String getIs_certified() {
        return is_certified;
    }

    public void setIs_certified(String is_certified) {
        this.is_certified = is_certified;
    }

    /**
     * Static, so a row can be built as new JcsmrzBean.RowBean() without an outer instance; all of
     * its fields start null.
     */
    public static class RowBean {
        private String idtype;
        private String verifytype;
        /**
         * cardnumber_ and cardnumber are independent fields whose accessors differ only by the
         * trailing underscore, so picking the wrong one compiles and returns the other value.
         */
        private String cardnumber_;
        private String truename;
        private String is_certified;
        private String auditremark;
        private String cardnumber;

        public String getIdtype() {
            return idtype;
        }

        public void setIdtype(String idtype) {
            this.idtype = idtype;
        }

        public String getVerifytype() {
            return verifytype;
        }

        public void setVerifytype(String verifytype) {
            this.verifytype = verifytype;
        }

        public String getCardnumber_() {
            return cardnumber_;
        }

        public void setCardnumber_(String cardnumber_) {
            this.cardnumber_ = cardnumber_;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public String getIs_certified() {
            return is_certified;
        }

        public void setIs_certified(String is_certified) {
            this.is_certified = is_certified;
        }

        public String getAuditremark() {
            return auditremark;
        }

        public void setAuditremark(String auditremark) {
            this.auditremark = auditremark;
        }

        public String getCardnumber() {
            return cardnumber;
        }

        public void setCardnumber(String cardnumber) {
            this.cardnumber = cardnumber;
        }
    }
}

/*
 * Carries the server's answer to a DESFire card repair: success and msg report the call, and row
 * says what to write. Its row mirrors CpuRepairBean's row, except that the id number comes as
 * plain idcardno and there is no name field. Values are strings stored as received.
 */
package com.daldeto.sqsmk.bean;

/**
 * Reply of appentitycardinter_two/desrepair: the data to write back to a DESFire card.
 */
public class DesfireRepairBean {

    private boolean success;
    private String msg;
    private RowBean row;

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
     * matchflag "2" means the card data is to be written; msg explains any other value.
     */
    public static class RowBean {

        /**
         * Null until set; "2".equals(matchflag) treats a missing flag as no write rather than
         * throwing.
         */
        private String matchflag;
        private String msg;
        /**
         * idcardno is stored as received, with no encoding or check in this bean.
         */
        private String idcardno;
        private String validterm;
        private String cardclass;
        /**
         * cardclass_hex is a separate field from cardclass, so a caller writing the card reads
         * whichever form it needs.
         */
        private String cardclass_hex;

        public String getMatchflag() {
            return matchflag;
        }

        public void setMatchflag(String matchflag) {
            this.matchflag = matchflag;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getIdcardno() {
            return idcardno;
        }

        public void setIdcardno(String idcardno) {
            this.idcardno = idcardno;
        }

        public String getValidterm() {
            return validterm;
        }

        public void setValidterm(String validterm) {
            this.validterm = validterm;
        }

        public String getCardclass() {
            return cardclass;
        }

        public void setCardclass(String cardclass) {
            this.cardclass = cardclass;
        }

        public String getCardclass_hex() {
            return cardclass_hex;
        }

        public void setCardclass_hex(String cardclass_hex) {
            this.cardclass_hex = cardclass_hex;
        }
    }
}

/*
 * Carries the server's answer to a CPU card repair request: success and msg tell whether the call
 * worked, and row says whether to write the card and with what. A caller checks success, then
 * row.matchflag, and uses the card fields only when the flag is "2". All values are strings passed
 * through unchanged.
 */
package com.daldeto.sqsmk.bean;

/**
 * Reply of appentitycardinter_two/cpurepair: the data to write back to a CPU card.
 */
public class CpuRepairBean {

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
         * Compare with "2".equals(matchflag), so that a null flag counts as no write instead of
         * throwing.
         */
        private String matchflag;
        private String msg;
        /**
         * The _hex fields hold hex text and idcardno_3des holds encrypted text, each stored
         * exactly as received; this bean neither decodes them nor checks their length.
         */
        private String name_hex;
        private String idcardno_3des;
        private String validterm;
        /**
         * cardclass and cardclass_hex are kept apart, so setting one leaves the other unchanged.
         */
        private String cardclass;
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

        public String getName_hex() {
            return name_hex;
        }

        public void setName_hex(String name_hex) {
            this.name_hex = name_hex;
        }

        public String getIdcardno_3des() {
            return idcardno_3des;
        }

        public void setIdcardno_3des(String idcardno_3des) {
            this.idcardno_3des = idcardno_3des;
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

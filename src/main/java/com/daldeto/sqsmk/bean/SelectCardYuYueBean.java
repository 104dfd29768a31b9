/*
 * Holds a reply of a message, a success flag, a token flag and a list of RowBean records, each
 * with forty string fields. It has the same fields as SelectCardYHYuYueBean but is an unrelated
 * type, so a record from one cannot go into the other's list without copying each field. Every
 * accessor stores or returns its own field unchanged, and the list is null until setRow is called.
 */
package com.daldeto.sqsmk.bean;

import java.util.List;

public class SelectCardYuYueBean {
    private String msg;
    private boolean success;
    /**
     * Starts true, so a bean never given setToken reports true; success starts false.
     */
    private boolean token=true;

    public boolean isToken() {
        return token;
    }

    public void setToken(boolean token) {
        this.token = token;
    }


    /**
     * Declared after the token accessors, but field position has no effect. setRow keeps the given
     * list itself and getRow hands the same list back, so changes made through either reference
     * show in both.
     */
    private List<RowBean> row;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<RowBean> getRow() {
        return row;
    }

    public void setRow(List<RowBean> row) {
        this.row = row;
    }

    /**
     * Static, so a record is created as new SelectCardYuYueBean.RowBean() without an outer
     * instance; all of its fields start null.
     */
    public static class RowBean {
        private String payremarks;
        private String lastapprovalno;
        private String paymethod;
        private String citycode;
        private String userid;
        /**
         * lastcreditamt, cardbfrblc and transamt hold text: "20" + "5" yields "205", not 25. Sums
         * therefore need parsing first, and Integer.parseInt throws NumberFormatException on null
         * or non-numeric text.
         */
        private String lastcreditamt;
        private String aliascode;
        private String cardtype;
        private String id;
        private String synstatus;
        private String errorcode;
        private String approvalno;
        private String payvoucher;
        private String custclass;
        private String cocode;
        private String zhname;
        private String phone;
        private String psgncode;
        private String staffcode;
        private String stacode;
        private String cardbfrblc;
        private String transseq;
        private String termcode;
        private String cardclass;
        /**
         * cardtranscnt and cardcreditcnt compare as text, so "10".compareTo("2") is negative and
         * "10" sorts before "2".
         */
        private String cardtranscnt;
        private String paytype;
        private String validterm;
        private String settlementdate;
        private String transamt;
        private String areacode;
        private String cardcreditcnt;
        private String idcard;
        private String name;
        private String syscode;
        /**
         * hosttime, creattime, updatetime, transtime, settlementdate and validterm are unparsed
         * text; string order matches time order only if all values share one fixed-width format.
         */
        private String hosttime;
        private String creattime;
        private String updatetime;
        private String transtype;
        private String transtime;
        private String paybank;

        /**
         * Accessors follow their own order, unrelated to the declarations above; each getter
         * returns the field of its own name, null until set.
         */
        public String getPayremarks() {
            return payremarks;
        }

        public void setPayremarks(String payremarks) {
            this.payremarks = payremarks;
        }

        public String getValidterm() {
            return validterm;
        }

        public void setValidterm(String validterm) {
            this.validterm = validterm;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        /**
         * termcode comes back exactly as set, including any surrounding spaces, since nothing
         * trims it.
         */
        public String getTermcode() {
            return termcode;
        }

        public void setTermcode(String termcode) {
            this.termcode = termcode;
        }

        public String getAreacode() {
            return areacode;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public String getSyscode() {
            return syscode;
        }

        public void setSyscode(String syscode) {
            this.syscode = syscode;
        }

        public String getStaffcode() {
            return staffcode;
        }

        public void setStaffcode(String staffcode) {
            this.staffcode = staffcode;
        }

        public String getHosttime() {
            return hosttime;
        }

        public void setHosttime(String hosttime) {
            this.hosttime = hosttime;
        }

        /**
         * lastapprovalno and approvalno are separate; setting one never changes the other.
         */
        public String getLastapprovalno() {
            return lastapprovalno;
        }

        public void setLastapprovalno(String lastapprovalno) {
            this.lastapprovalno = lastapprovalno;
        }

        public String getPaymethod() {
            return paymethod;
        }

        public void setPaymethod(String paymethod) {
            this.paymethod = paymethod;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getLastcreditamt() {
            return lastcreditamt;
        }

        /**
         * Stores whatever text arrives, so "1,000" and "1000" are kept as different values.
         */
        public void setLastcreditamt(String lastcreditamt) {
            this.lastcreditamt = lastcreditamt;
        }

        public String getAliascode() {
            return aliascode;
        }

        public void setAliascode(String aliascode) {
            this.aliascode = aliascode;
        }

        public String getCardtype() {
            return cardtype;
        }

        public void setCardtype(String cardtype) {
            this.cardtype = cardtype;
        }

        /**
         * id is text, so "007" and "7" are different values under equals.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSynstatus() {
            return synstatus;
        }

        public void setSynstatus(String synstatus) {
            this.synstatus = synstatus;
        }

        public String getErrorcode() {
            return errorcode;
        }

        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }

        public String getApprovalno() {
            return approvalno;
        }

        public void setApprovalno(String approvalno) {
            this.approvalno = approvalno;
        }

        public String getPayvoucher() {
            return payvoucher;
        }

        public void setPayvoucher(String payvoucher) {
            this.payvoucher = payvoucher;
        }

        public String getCustclass() {
            return custclass;
        }

        public void setCustclass(String custclass) {
            this.custclass = custclass;
        }

        public String getCocode() {
            return cocode;
        }

        public void setCocode(String cocode) {
            this.cocode = cocode;
        }

        /**
         * zhname and name are stored apart; neither setter fills in the other.
         */
        public String getZhname() {
            return zhname;
        }

        public void setZhname(String zhname) {
            this.zhname = zhname;
        }

        public String getTranstype() {
            return transtype;
        }

        public void setTranstype(String transtype) {
            this.transtype = transtype;
        }

        public String getPsgncode() {
            return psgncode;
        }

        public void setPsgncode(String psgncode) {
            this.psgncode = psgncode;
        }

        public String getCreattime() {
            return creattime;
        }

        /**
         * creattime is stored as given; nothing here fills it in when a record is made.
         */
        public void setCreattime(String creattime) {
            this.creattime = creattime;
        }

        public String getStacode() {
            return stacode;
        }

        public void setStacode(String stacode) {
            this.stacode = stacode;
        }

        /**
         * A null result means the value was never set or was set to null; calling methods on it
         * then throws NullPointerException.
         */
        public String getCardbfrblc() {
            return cardbfrblc;
        }

        public void setCardbfrblc(String cardbfrblc) {
            this.cardbfrblc = cardbfrblc;
        }

        public String getTransseq() {
            return transseq;
        }

        public void setTransseq(String transseq) {
            this.transseq = transseq;
        }

        public String getTranstime() {
            return transtime;
        }

        public void setTranstime(String transtime) {
            this.transtime = transtime;
        }

        public String getCardclass() {
            return cardclass;
        }

        public void setCardclass(String cardclass) {
            this.cardclass = cardclass;
        }

        public String getCardtranscnt() {
            return cardtranscnt;
        }

        public void setCardtranscnt(String cardtranscnt) {
            this.cardtranscnt = cardtranscnt;
        }

        /**
         * paybank, paytype and paymethod are independent strings, with nothing linking their
         * values.
         */
        public String getPaybank() {
            return paybank;
        }

        public void setPaybank(String paybank) {
            this.paybank = paybank;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCardcreditcnt() {
            return cardcreditcnt;
        }

        public void setCardcreditcnt(String cardcreditcnt) {
            this.cardcreditcnt = cardcreditcnt;
        }

        /**
         * Returned as stored; no format check or masking happens in this class.
         */
        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getTransamt() {
            return transamt;
        }

        /**
         * Any text is accepted, including non-numeric text; nothing here checks it.
         */
        public void setTransamt(String transamt) {
            this.transamt = transamt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getSettlementdate() {
            return settlementdate;
        }

        /**
         * Replaces the earlier value; null restores the field's starting state.
         */
        public void setSettlementdate(String settlementdate) {
            this.settlementdate = settlementdate;
        }
    }
}

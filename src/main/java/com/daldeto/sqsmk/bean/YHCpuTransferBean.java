/*
 * Holds one record as plain fields: an upper-case group from TRANSCODE through SAM_SEQ, a
 * res_-prefixed group, three boolean flags, and the fields userid, afterBalance, czTime and the c_
 * group. There is no logic between members: each getter returns its field and each setter
 * overwrites it, so what a record holds depends only on which setters the caller has run. A record
 * can be built empty and filled step by step, or created in one call through the constructor that
 * takes every field in declaration order.
 */
package com.daldeto.sqsmk.bean;

public class YHCpuTransferBean {
    /**
     * A boxed Long, so it is null on an object made with the no-argument constructor, and unboxing
     * it into a long before setId runs throws NullPointerException.
     */
    private Long id;
    /**
     * From here through SAM_SEQ every field is a String with no format check. TXN_AMT, CRD_BAL_BEF
     * and CRD_BAL_AFT are text, while afterBalance is an int, so comparing them needs parsing
     * first, for example Integer.parseInt("500") gives 500.
     */
    private String TRANSCODE;
    private String CITIZEN_CARD_NO;
    private String APP_FLAG;
    private String ACCEPT_CUS_NO;
    private String TERM_NO;
    private String SAM_NO;
    private String OPR_NO;
    private String TERM_SEQ;
    private String CRD_NO;
    private String CRD_PHYS_TP;
    private String ISS_CITY_CD;
    private String TXN_CITY_CD;
    private String CRD_CITY_CD;
    private String CURR_COUNT;
    private String CRD_BAL_BEF;
    private String CRD_BAL_AFT;
    private String TXN_AMT;
    private String TXN_DT;
    private String CRD_TXN_TYPE;
    private String DIV_FACTOR;
    private String RAND_NUM;
    private String TXN_MAC1;
    private String RAND_NUM_FILL;
    private String CARD_TYPE;
    private String REAL_TXN_AMT;
    private String LAST_TXN_CNT;
    private String LAST_TXN_DT;
    /**
     * Last field of the upper-case group, which fills positions 2 through 29 of the full
     * constructor, right after id.
     */
    private String SAM_SEQ;
    /**
     * res_success and the other boolean fields start false, and a flag that was never set cannot
     * be told apart from one set to false.
     */
    private boolean res_success;
    private String res_msg;
    /**
     * res_TRANSCODE is an int while TRANSCODE is a String, so copying one into the other needs
     * conversion, for example "3" becomes 3 through Integer.parseInt. The default 0 here cannot be
     * told apart from a real 0.
     */
    private int res_TRANSCODE;
    private String res_RTN_CODE;
    private String res_RTN_MSG;
    private String res_TXN_MAC2;
    private String res_CT_SEQ;
    private String res_BUSINESS_NO;
    private String res_TRANSTIME;
    /**
     * Defaults to false and changes only through setIsUpload or the full constructor.
     */
    private boolean isUpload;//是否上传
    /**
     * The three flags are read through getIsUpload, getIsCzState and getIsPState, so callers must
     * use those names; there is no isUpload() or isCzState() method.
     */
    private boolean isCzState;
    private boolean isPState;
    private String userid;
    /**
     * An int, unlike the String balance fields above; setAfterBalance accepts any value, including
     * negatives, without a check.
     */
    private int afterBalance;
    private String czTime;
    private String c_id;
    private String c_result;
    private String c_consumptioamount;

    public String getC_consumptioamount() {
        return c_consumptioamount;
    }

    public void setC_consumptioamount(String c_consumptioamount) {
        this.c_consumptioamount = c_consumptioamount;
    }

    public String getC_result() {
        return c_result;
    }

    public void setC_result(String c_result) {
        this.c_result = c_result;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    /**
     * czTime is a String, so any ordering by time depends on its text format, which this class
     * does not check.
     */
    public String getCzTime() {
        return czTime;
    }

    public void setCzTime(String czTime) {
        this.czTime = czTime;
    }

    public int getAfterBalance() {
        return afterBalance;
    }

    public void setAfterBalance(int afterBalance) {
        this.afterBalance = afterBalance;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean getIsPState() {
        return isPState;
    }

    public void setIsPState(boolean isPState) {
        this.isPState = isPState;
    }

    public boolean getIsCzState() {
        return isCzState;
    }

    public void setIsCzState(boolean isCzState) {
        this.isCzState = isCzState;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public String getRes_TRANSTIME() {
        return res_TRANSTIME;
    }

    public void setRes_TRANSTIME(String res_TRANSTIME) {
        this.res_TRANSTIME = res_TRANSTIME;
    }

    public String getRes_BUSINESS_NO() {
        return res_BUSINESS_NO;
    }

    public void setRes_BUSINESS_NO(String res_BUSINESS_NO) {
        this.res_BUSINESS_NO = res_BUSINESS_NO;
    }

    public String getRes_CT_SEQ() {
        return res_CT_SEQ;
    }

    public void setRes_CT_SEQ(String res_CT_SEQ) {
        this.res_CT_SEQ = res_CT_SEQ;
    }

    public String getRes_TXN_MAC2() {
        return res_TXN_MAC2;
    }

    public void setRes_TXN_MAC2(String res_TXN_MAC2) {
        this.res_TXN_MAC2 = res_TXN_MAC2;
    }

    public String getRes_RTN_MSG() {
        return res_RTN_MSG;
    }

    public void setRes_RTN_MSG(String res_RTN_MSG) {
        this.res_RTN_MSG = res_RTN_MSG;
    }

    public String getRes_RTN_CODE() {
        return res_RTN_CODE;
    }

    public void setRes_RTN_CODE(String res_RTN_CODE) {
        this.res_RTN_CODE = res_RTN_CODE;
    }

    public int getRes_TRANSCODE() {
        return res_TRANSCODE;
    }

    public void setRes_TRANSCODE(int res_TRANSCODE) {
        this.res_TRANSCODE = res_TRANSCODE;
    }

    public String getRes_msg() {
        return res_msg;
    }

    public void setRes_msg(String res_msg) {
        this.res_msg = res_msg;
    }

    /**
     * Returns false both when the res_ group was never filled and when it was filled with false;
     * res_RTN_CODE and res_msg are still null in the first case, which tells the two apart.
     */
    public boolean getRes_success() {
        return res_success;
    }

    public void setRes_success(boolean res_success) {
        this.res_success = res_success;
    }

    public String getSAM_SEQ() {
        return SAM_SEQ;
    }

    public void setSAM_SEQ(String SAM_SEQ) {
        this.SAM_SEQ = SAM_SEQ;
    }

    public String getLAST_TXN_DT() {
        return LAST_TXN_DT;
    }

    public void setLAST_TXN_DT(String LAST_TXN_DT) {
        this.LAST_TXN_DT = LAST_TXN_DT;
    }

    public String getLAST_TXN_CNT() {
        return LAST_TXN_CNT;
    }

    public void setLAST_TXN_CNT(String LAST_TXN_CNT) {
        this.LAST_TXN_CNT = LAST_TXN_CNT;
    }

    public String getREAL_TXN_AMT() {
        return REAL_TXN_AMT;
    }

    public void setREAL_TXN_AMT(String REAL_TXN_AMT) {
        this.REAL_TXN_AMT = REAL_TXN_AMT;
    }

    public String getCARD_TYPE() {
        return CARD_TYPE;
    }

    public void setCARD_TYPE(String CARD_TYPE) {
        this.CARD_TYPE = CARD_TYPE;
    }

    public String getRAND_NUM_FILL() {
        return RAND_NUM_FILL;
    }

    public void setRAND_NUM_FILL(String RAND_NUM_FILL) {
        this.RAND_NUM_FILL = RAND_NUM_FILL;
    }

    public String getTXN_MAC1() {
        return TXN_MAC1;
    }

    public void setTXN_MAC1(String TXN_MAC1) {
        this.TXN_MAC1 = TXN_MAC1;
    }

    public String getRAND_NUM() {
        return RAND_NUM;
    }

    public void setRAND_NUM(String RAND_NUM) {
        this.RAND_NUM = RAND_NUM;
    }

    public String getDIV_FACTOR() {
        return DIV_FACTOR;
    }

    public void setDIV_FACTOR(String DIV_FACTOR) {
        this.DIV_FACTOR = DIV_FACTOR;
    }

    public String getCRD_TXN_TYPE() {
        return CRD_TXN_TYPE;
    }

    public void setCRD_TXN_TYPE(String CRD_TXN_TYPE) {
        this.CRD_TXN_TYPE = CRD_TXN_TYPE;
    }

    public String getTXN_DT() {
        return TXN_DT;
    }

    public void setTXN_DT(String TXN_DT) {
        this.TXN_DT = TXN_DT;
    }

    public String getTXN_AMT() {
        return TXN_AMT;
    }

    public void setTXN_AMT(String TXN_AMT) {
        this.TXN_AMT = TXN_AMT;
    }

    public String getCRD_BAL_AFT() {
        return CRD_BAL_AFT;
    }

    public void setCRD_BAL_AFT(String CRD_BAL_AFT) {
        this.CRD_BAL_AFT = CRD_BAL_AFT;
    }

    public String getCRD_BAL_BEF() {
        return CRD_BAL_BEF;
    }

    public void setCRD_BAL_BEF(String CRD_BAL_BEF) {
        this.CRD_BAL_BEF = CRD_BAL_BEF;
    }

    public String getCURR_COUNT() {
        return CURR_COUNT;
    }

    public void setCURR_COUNT(String CURR_COUNT) {
        this.CURR_COUNT = CURR_COUNT;
    }

    public String getCRD_CITY_CD() {
        return CRD_CITY_CD;
    }

    public void setCRD_CITY_CD(String CRD_CITY_CD) {
        this.CRD_CITY_CD = CRD_CITY_CD;
    }

    public String getTXN_CITY_CD() {
        return TXN_CITY_CD;
    }

    public void setTXN_CITY_CD(String TXN_CITY_CD) {
        this.TXN_CITY_CD = TXN_CITY_CD;
    }

    public String getISS_CITY_CD() {
        return ISS_CITY_CD;
    }

    public void setISS_CITY_CD(String ISS_CITY_CD) {
        this.ISS_CITY_CD = ISS_CITY_CD;
    }

    public String getCRD_PHYS_TP() {
        return CRD_PHYS_TP;
    }

    public void setCRD_PHYS_TP(String CRD_PHYS_TP) {
        this.CRD_PHYS_TP = CRD_PHYS_TP;
    }

    public String getCRD_NO() {
        return CRD_NO;
    }

    public void setCRD_NO(String CRD_NO) {
        this.CRD_NO = CRD_NO;
    }

    public String getTERM_SEQ() {
        return TERM_SEQ;
    }

    public void setTERM_SEQ(String TERM_SEQ) {
        this.TERM_SEQ = TERM_SEQ;
    }

    public String getOPR_NO() {
        return OPR_NO;
    }

    public void setOPR_NO(String OPR_NO) {
        this.OPR_NO = OPR_NO;
    }

    public String getSAM_NO() {
        return SAM_NO;
    }

    public void setSAM_NO(String SAM_NO) {
        this.SAM_NO = SAM_NO;
    }

    public String getTERM_NO() {
        return TERM_NO;
    }

    public void setTERM_NO(String TERM_NO) {
        this.TERM_NO = TERM_NO;
    }

    public String getACCEPT_CUS_NO() {
        return ACCEPT_CUS_NO;
    }

    public void setACCEPT_CUS_NO(String ACCEPT_CUS_NO) {
        this.ACCEPT_CUS_NO = ACCEPT_CUS_NO;
    }

    public String getAPP_FLAG() {
        return APP_FLAG;
    }

    public void setAPP_FLAG(String APP_FLAG) {
        this.APP_FLAG = APP_FLAG;
    }

    public String getCITIZEN_CARD_NO() {
        return CITIZEN_CARD_NO;
    }

    public void setCITIZEN_CARD_NO(String CITIZEN_CARD_NO) {
        this.CITIZEN_CARD_NO = CITIZEN_CARD_NO;
    }

    public String getTRANSCODE() {
        return TRANSCODE;
    }

    public void setTRANSCODE(String TRANSCODE) {
        this.TRANSCODE = TRANSCODE;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Accepts null, which puts the id back into the same state a fresh empty record has.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Takes all 47 fields in declaration order: id first, the upper-case group at positions 2 to
     * 29, res_success through res_TRANSTIME at 30 to 38, the three flags at 39 to 41, and userid
     * through c_consumptioamount at 42 to 47. Because most parameters are Strings, swapping two
     * neighbouring String arguments still compiles and silently stores values in the wrong fields.
     * Adding a field means changing this parameter list and every call that uses it.
     */
    public YHCpuTransferBean(Long id, String TRANSCODE, String CITIZEN_CARD_NO, String APP_FLAG, String ACCEPT_CUS_NO, String TERM_NO, String SAM_NO, String OPR_NO, String TERM_SEQ, String CRD_NO, String CRD_PHYS_TP, String ISS_CITY_CD, String TXN_CITY_CD, String CRD_CITY_CD, String CURR_COUNT, String CRD_BAL_BEF, String CRD_BAL_AFT, String TXN_AMT, String TXN_DT, String CRD_TXN_TYPE, String DIV_FACTOR, String RAND_NUM, String TXN_MAC1, String RAND_NUM_FILL, String CARD_TYPE, String REAL_TXN_AMT, String LAST_TXN_CNT, String LAST_TXN_DT, String SAM_SEQ, boolean res_success, String res_msg, int res_TRANSCODE, String res_RTN_CODE, String res_RTN_MSG, String res_TXN_MAC2, String res_CT_SEQ, String res_BUSINESS_NO, String res_TRANSTIME, boolean isUpload, boolean isCzState, boolean isPState, String userid, int afterBalance, String czTime, String c_id, String c_result, String c_consumptioamount) {
        this.id = id;
        this.TRANSCODE = TRANSCODE;
        this.CITIZEN_CARD_NO = CITIZEN_CARD_NO;
        this.APP_FLAG = APP_FLAG;
        this.ACCEPT_CUS_NO = ACCEPT_CUS_NO;
        this.TERM_NO = TERM_NO;
        this.SAM_NO = SAM_NO;
        this.OPR_NO = OPR_NO;
        this.TERM_SEQ = TERM_SEQ;
        this.CRD_NO = CRD_NO;
        this.CRD_PHYS_TP = CRD_PHYS_TP;
        this.ISS_CITY_CD = ISS_CITY_CD;
        this.TXN_CITY_CD = TXN_CITY_CD;
        this.CRD_CITY_CD = CRD_CITY_CD;
        this.CURR_COUNT = CURR_COUNT;
        this.CRD_BAL_BEF = CRD_BAL_BEF;
        this.CRD_BAL_AFT = CRD_BAL_AFT;
        this.TXN_AMT = TXN_AMT;
        this.TXN_DT = TXN_DT;
        this.CRD_TXN_TYPE = CRD_TXN_TYPE;
        this.DIV_FACTOR = DIV_FACTOR;
        this.RAND_NUM = RAND_NUM;
        this.TXN_MAC1 = TXN_MAC1;
        this.RAND_NUM_FILL = RAND_NUM_FILL;
        this.CARD_TYPE = CARD_TYPE;
        this.REAL_TXN_AMT = REAL_TXN_AMT;
        this.LAST_TXN_CNT = LAST_TXN_CNT;
        this.LAST_TXN_DT = LAST_TXN_DT;
        this.SAM_SEQ = SAM_SEQ;
        this.res_success = res_success;
        this.res_msg = res_msg;
        this.res_TRANSCODE = res_TRANSCODE;
        this.res_RTN_CODE = res_RTN_CODE;
        this.res_RTN_MSG = res_RTN_MSG;
        this.res_TXN_MAC2 = res_TXN_MAC2;
        this.res_CT_SEQ = res_CT_SEQ;
        this.res_BUSINESS_NO = res_BUSINESS_NO;
        this.res_TRANSTIME = res_TRANSTIME;
        this.isUpload = isUpload;
        this.isCzState = isCzState;
        this.isPState = isPState;
        this.userid = userid;
        this.afterBalance = afterBalance;
        this.czTime = czTime;
        this.c_id = c_id;
        this.c_result = c_result;
        this.c_consumptioamount = c_consumptioamount;
    }

    /**
     * Leaves every reference field, including id, null, every boolean false and both ints at 0, so
     * the record is then filled through setters.
     */
    public YHCpuTransferBean() {
    }

}

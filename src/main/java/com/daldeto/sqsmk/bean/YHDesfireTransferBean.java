/*
 * Holds the data of one card top-up transfer as a mutable record with no logic of its own. Its
 * fields fall into groups by name: uppercase card and transaction fields, res_-prefixed result
 * fields, three boolean status flags, and a few trailing fields such as userid, afterBalance,
 * czTime and the c_-prefixed ones. Each field is read and written through a plain getter and
 * setter, or filled all at once through the full constructor. Amounts and codes are kept as
 * strings exactly as given, so any parsing or checking must happen in the calling code.
 */
package com.daldeto.sqsmk.bean;

public class YHDesfireTransferBean {
    /**
     * A boxed Long rather than a primitive, so it may be null, and the no-argument constructor
     * leaves it null; callers that unbox the value from getId must check for null first.
     */
    private Long id;

    /**
     * Stored as a String like TXNAMT; its getter sits directly below, while its setter is placed
     * near the end of the class.
     */
    private String PRETXNAMT;
    private String TXNAMT;//充值金额
    private String APPTYPE;//卡类型标识
    public String getPRETXNAMT() {
        return PRETXNAMT;
    }

    private String TERMINALID;//终端机器编号
    private String CARDUID;//物理卡号
    private String ISSUESEQ;//卡序列号
    private String CITYCODE;//城市代码
    private String UNICODE;//城市通卡号
    private String ALIASCARDNO;//交通部卡号
    private String CARDCLASS;//卡子类型
    private String ZSAMT;//卡内累计使用价
    private String AUTHRANDOM;
    private String CHARGEFILE;//充值透传字段
    private String STAFFCODE;//工号
    private String STACODE;//变电站号


    /**
     * A primitive boolean, so a new bean reads as not successful until setRes_success or the full
     * constructor sets it to true.
     */
    private boolean res_success;
    private String res_msg;
    private String res_RAND_NUM;
    private String res_CHARGEFILE;
    private String res_ORDERSEQ;
    private String res_MAC;
    private String res_TRANSTIME;

    /**
     * 是否成功上传服务器
     */
    private boolean isUpload;

    /**
     * 充值是否成功
     */
    private boolean isCzState;

    /**
     * S51密钥是否下载成功
     */
    private boolean isPState;
    /**
     * This and the following plain fields are set only through their setters or the full
     * constructor; nothing in this class derives one field from another.
     */
    private String userid;
    /**
     * Unlike the string amount fields this is an int, and it defaults to 0, so a bean created
     * empty cannot tell an unset balance from a real balance of 0.
     */
    private int afterBalance;
    /**
     * Kept as a String with no format enforced here; whatever text the caller supplies is returned
     * unchanged by getCzTime.
     */
    private String czTime;
    private String c_id;
    private String c_result;
    /**
     * The name is used as it stands, and its getter and setter repeat the same spelling, so
     * renaming the property means changing all three together.
     */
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

    /**
     * The boolean getters use a get prefix plus Is, so under JavaBeans naming the property is seen
     * as isPState rather than pState, and the matching setter must keep the setIsPState name for
     * the pair to be recognised.
     */
    public boolean getIsPState() {
        return isPState;
    }

    /**
     * The parameter name differs from the field, which is why the assignment needs no this
     * qualifier.
     */
    public void setIsPState(boolean PState) {
        isPState = PState;
    }

    public boolean getIsCzState() {
        return isCzState;
    }

    public void setIsCzState(boolean czState) {
        isCzState = czState;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean upload) {
        isUpload = upload;
    }

    public String getRes_TRANSTIME() {
        return res_TRANSTIME;
    }

    public void setRes_TRANSTIME(String res_TRANSTIME) {
        this.res_TRANSTIME = res_TRANSTIME;
    }

    public String getRes_MAC() {
        return res_MAC;
    }

    public void setRes_MAC(String res_MAC) {
        this.res_MAC = res_MAC;
    }

    public String getRes_ORDERSEQ() {
        return res_ORDERSEQ;
    }

    public void setRes_ORDERSEQ(String res_ORDERSEQ) {
        this.res_ORDERSEQ = res_ORDERSEQ;
    }

    public String getRes_CHARGEFILE() {
        return res_CHARGEFILE;
    }

    public void setRes_CHARGEFILE(String res_CHARGEFILE) {
        this.res_CHARGEFILE = res_CHARGEFILE;
    }

    public String getRes_RAND_NUM() {
        return res_RAND_NUM;
    }

    public void setRes_RAND_NUM(String res_RAND_NUM) {
        this.res_RAND_NUM = res_RAND_NUM;
    }

    public String getRes_msg() {
        return res_msg;
    }

    public void setRes_msg(String res_msg) {
        this.res_msg = res_msg;
    }

    /**
     * Follows the get prefix rather than the is prefix used for booleans, paired with
     * setRes_success below, so JavaBeans introspection reports the property as res_success.
     */
    public boolean getRes_success() {
        return res_success;
    }

    public void setRes_success(boolean res_success) {
        this.res_success = res_success;
    }

    public String getSTACODE() {
        return STACODE;
    }

    public void setSTACODE(String STACODE) {
        this.STACODE = STACODE;
    }

    public String getSTAFFCODE() {
        return STAFFCODE;
    }

    public void setSTAFFCODE(String STAFFCODE) {
        this.STAFFCODE = STAFFCODE;
    }



    public String getCHARGEFILE() {
        return CHARGEFILE;
    }

    public void setCHARGEFILE(String CHARGEFILE) {
        this.CHARGEFILE = CHARGEFILE;
    }

    public String getAUTHRANDOM() {
        return AUTHRANDOM;
    }

    public void setAUTHRANDOM(String AUTHRANDOM) {
        this.AUTHRANDOM = AUTHRANDOM;
    }

    public String getZSAMT() {
        return ZSAMT;
    }

    public void setZSAMT(String ZSAMT) {
        this.ZSAMT = ZSAMT;
    }

    public String getCARDCLASS() {
        return CARDCLASS;
    }

    public void setCARDCLASS(String CARDCLASS) {
        this.CARDCLASS = CARDCLASS;
    }

    public String getALIASCARDNO() {
        return ALIASCARDNO;
    }

    public void setALIASCARDNO(String ALIASCARDNO) {
        this.ALIASCARDNO = ALIASCARDNO;
    }

    public String getUNICODE() {
        return UNICODE;
    }

    public void setUNICODE(String UNICODE) {
        this.UNICODE = UNICODE;
    }

    public String getCITYCODE() {
        return CITYCODE;
    }

    public void setCITYCODE(String CITYCODE) {
        this.CITYCODE = CITYCODE;
    }

    public String getISSUESEQ() {
        return ISSUESEQ;
    }

    public void setISSUESEQ(String ISSUESEQ) {
        this.ISSUESEQ = ISSUESEQ;
    }

    public String getCARDUID() {
        return CARDUID;
    }

    public void setCARDUID(String CARDUID) {
        this.CARDUID = CARDUID;
    }

    public String getTERMINALID() {
        return TERMINALID;
    }

    public void setTERMINALID(String TERMINALID) {
        this.TERMINALID = TERMINALID;
    }

    public String getAPPTYPE() {
        return APPTYPE;
    }

    public void setAPPTYPE(String APPTYPE) {
        this.APPTYPE = APPTYPE;
    }

    public String getTXNAMT() {
        return TXNAMT;
    }

    public void setTXNAMT(String TXNAMT) {
        this.TXNAMT = TXNAMT;
    }

    public void setPRETXNAMT(String PRETXNAMT) {
        this.PRETXNAMT = PRETXNAMT;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }




    /**
     * Parameters follow the field declaration order exactly; many adjacent ones are Strings, so
     * swapping two arguments at a call site still compiles and silently stores values in the wrong
     * fields.
     */
    public YHDesfireTransferBean(Long id, String PRETXNAMT, String TXNAMT,
            String APPTYPE, String TERMINALID, String CARDUID, String ISSUESEQ,
            String CITYCODE, String UNICODE, String ALIASCARDNO,
            String CARDCLASS, String ZSAMT, String AUTHRANDOM, String CHARGEFILE,
            String STAFFCODE, String STACODE, boolean res_success, String res_msg,
            String res_RAND_NUM, String res_CHARGEFILE, String res_ORDERSEQ,
            String res_MAC, String res_TRANSTIME, boolean isUpload,
            boolean isCzState, boolean isPState, String userid, int afterBalance,
            String czTime, String c_id, String c_result, String c_consumptioamount) {
        // Each argument is assigned straight to its field with no checking, so nulls and empty
        // strings are stored as given.
        this.id = id;
        this.PRETXNAMT = PRETXNAMT;
        this.TXNAMT = TXNAMT;
        this.APPTYPE = APPTYPE;
        this.TERMINALID = TERMINALID;
        this.CARDUID = CARDUID;
        this.ISSUESEQ = ISSUESEQ;
        this.CITYCODE = CITYCODE;
        this.UNICODE = UNICODE;
        this.ALIASCARDNO = ALIASCARDNO;
        this.CARDCLASS = CARDCLASS;
        this.ZSAMT = ZSAMT;
        this.AUTHRANDOM = AUTHRANDOM;
        this.CHARGEFILE = CHARGEFILE;
        this.STAFFCODE = STAFFCODE;
        this.STACODE = STACODE;
        this.res_success = res_success;
        this.res_msg = res_msg;
        this.res_RAND_NUM = res_RAND_NUM;
        this.res_CHARGEFILE = res_CHARGEFILE;
        this.res_ORDERSEQ = res_ORDERSEQ;
        this.res_MAC = res_MAC;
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
     * Leaves every reference field null, every boolean false and afterBalance at 0, so the setters
     * are expected to fill the fields afterwards.
     */
    public YHDesfireTransferBean() {
    }



}

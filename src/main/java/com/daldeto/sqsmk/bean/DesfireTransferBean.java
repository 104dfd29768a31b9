package com.daldeto.sqsmk.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class DesfireTransferBean {
    private String PRETXNAMT;
    private String TXNAMT;
    private String APPTYPE;
    private String TERMINALID;
    private String CARDUID;
    private String ISSUESEQ;
    private String CITYCODE;
    private String UNICODE;
    private String ALIASCARDNO;
    private String CARDCLASS;
    private String ZSAMT;
    private String AUTHRANDOM;
    private String CHARGEFILE;
    private String STAFFCODE;
    private String STACODE;

    private boolean res_success;
    private String res_msg;
    private String res_RAND_NUM;
    private String res_CHARGEFILE;
    private String res_ORDERSEQ;
    private String res_MAC;
    private String res_TRANSTIME;

    private boolean isUpload;
    private boolean isCzState;
    private boolean isPState;




    @Property(nameInDb="czTime")
    private String czTime;
    @Property(nameInDb="afterBalance")
    private int afterBalance;
    @Property(nameInDb="userid")
    private String userid;

    @Property(nameInDb="c_id")
    private String c_id;

    @Property(nameInDb="c_result")
    private String c_result;


    @Property(nameInDb="c_consumptioamount")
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
        return this.czTime;
    }

    public void setCzTime(String czTime) {
        this.czTime = czTime;
    }

    public int getAfterBalance() {
        return this.afterBalance;
    }

    public void setAfterBalance(int afterBalance) {
        this.afterBalance = afterBalance;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean getIsPState() {
        return isPState;
    }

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

    public boolean getRes_success() {
        return res_success;
    }

    public void setRes_success(boolean res_success) {
        this.res_success = res_success;
    }

    public String getSTACODE() {
        return this.STACODE;
    }

    public void setSTACODE(String STACODE) {
        this.STACODE = STACODE;
    }

    public String getSTAFFCODE() {
        return this.STAFFCODE;
    }

    public void setSTAFFCODE(String STAFFCODE) {
        this.STAFFCODE = STAFFCODE;
    }

    public String getCHARGEFILE() {
        return this.CHARGEFILE;
    }

    public void setCHARGEFILE(String CHARGEFILE) {
        this.CHARGEFILE = CHARGEFILE;
    }

    public String getAUTHRANDOM() {
        return this.AUTHRANDOM;
    }

    public void setAUTHRANDOM(String AUTHRANDOM) {
        this.AUTHRANDOM = AUTHRANDOM;
    }

    public String getZSAMT() {
        return this.ZSAMT;
    }

    public void setZSAMT(String ZSAMT) {
        this.ZSAMT = ZSAMT;
    }

    public String getCARDCLASS() {
        return this.CARDCLASS;
    }

    public void setCARDCLASS(String CARDCLASS) {
        this.CARDCLASS = CARDCLASS;
    }

    public String getALIASCARDNO() {
        return this.ALIASCARDNO;
    }

    public void setALIASCARDNO(String ALIASCARDNO) {
        this.ALIASCARDNO = ALIASCARDNO;
    }

    public String getUNICODE() {
        return this.UNICODE;
    }

    public void setUNICODE(String UNICODE) {
        this.UNICODE = UNICODE;
    }

    public String getCITYCODE() {
        return this.CITYCODE;
    }

    public void setCITYCODE(String CITYCODE) {
        this.CITYCODE = CITYCODE;
    }

    public String getISSUESEQ() {
        return this.ISSUESEQ;
    }

    public void setISSUESEQ(String ISSUESEQ) {
        this.ISSUESEQ = ISSUESEQ;
    }

    public String getCARDUID() {
        return this.CARDUID;
    }

    public void setCARDUID(String CARDUID) {
        this.CARDUID = CARDUID;
    }

    public String getTERMINALID() {
        return this.TERMINALID;
    }

    public void setTERMINALID(String TERMINALID) {
        this.TERMINALID = TERMINALID;
    }

    public String getAPPTYPE() {
        return this.APPTYPE;
    }

    public void setAPPTYPE(String APPTYPE) {
        this.APPTYPE = APPTYPE;
    }

    public String getTXNAMT() {
        return this.TXNAMT;
    }

    public void setTXNAMT(String TXNAMT) {
        this.TXNAMT = TXNAMT;
    }

    public String getPRETXNAMT() {
        return this.PRETXNAMT;
    }

    public void setPRETXNAMT(String PRETXNAMT) {
        this.PRETXNAMT = PRETXNAMT;
    }
    @Generated(hash = 1305376124)
    public DesfireTransferBean(Long id, String PRETXNAMT, String TXNAMT,
            String APPTYPE, String TERMINALID, String CARDUID, String ISSUESEQ,
            String CITYCODE, String UNICODE, String ALIASCARDNO, String CARDCLASS,
            String ZSAMT, String AUTHRANDOM, String CHARGEFILE, String STAFFCODE,
            String STACODE, boolean res_success, String res_msg,
            String res_RAND_NUM, String res_CHARGEFILE, String res_ORDERSEQ,
            String res_MAC, String res_TRANSTIME, boolean isUpload,
            boolean isCzState, boolean isPState, String userid, int afterBalance,
            String czTime, String c_id, String c_result,
            String c_consumptioamount) {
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
    @Generated(hash = 2034085497)
    public DesfireTransferBean() {
    }
    @Id
    private Long id;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }




}

/*
 * Mutable result holder with the same success flag, message, TRANSCODE and return fields as
 * CpuTransferRequest but without its token flag; every accessor reads or writes one field
 * directly, with no validation or conversion.
 */
package com.daldeto.sqsmk.bean;

public class CpuWriteCard {

    //交易成功
    private boolean success;
    //返回报文
    private String msg;
    /**
     * Kept as an int, so an unset instance reports 0 rather than null.
     */
    private int TRANSCODE;
    private String RTN_CODE;
    private String RTN_MSG;
    private String TXN_MAC2;
    private String TRANSTIME;

    /**
     * Like the other String fields, these stay null until their setters are called.
     */
    private String CT_SEQ;
    private String BUSINESS_NO;


    /**
     * Returns false until setSuccess(true) is called, since a boolean field starts false.
     */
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

    public int getTRANSCODE() {
        return TRANSCODE;
    }

    public void setTRANSCODE(int TRANSCODE) {
        this.TRANSCODE = TRANSCODE;
    }

    public String getRTN_CODE() {
        return RTN_CODE;
    }

    public void setRTN_CODE(String rTN_CODE) {
        this.RTN_CODE = rTN_CODE;
    }

    public String getRTN_MSG() {
        return RTN_MSG;
    }

    public void setRTN_MSG(String rTN_MSG) {
        this.RTN_MSG = rTN_MSG;
    }

    public String getTXN_MAC2() {
        return TXN_MAC2;
    }

    public void setTXN_MAC2(String tXN_MAC2) {
        this.TXN_MAC2 = tXN_MAC2;
    }

    public String getTRANSTIME() {
        return TRANSTIME;
    }

    public void setTRANSTIME(String tRANSTIME) {
        this.TRANSTIME = tRANSTIME;
    }

    public String getCT_SEQ() {
        return CT_SEQ;
    }


    public void setCT_SEQ(String cT_SEQ) {
        this.CT_SEQ = cT_SEQ;
    }


    public String getBUSINESS_NO() {
        return BUSINESS_NO;
    }


    public void setBUSINESS_NO(String bUSINESS_NO) {
        this.BUSINESS_NO = bUSINESS_NO;
    }
}

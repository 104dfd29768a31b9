/*
 * Plain result holder: a success flag and message plus return code, return message, MAC, sequence,
 * business number and time, each read and written through its own getter and setter with no
 * checks. Its nine result fields have the same names and types as the res_-prefixed fields of
 * CpuTransferBean, and it adds a token flag.
 */
package com.daldeto.sqsmk.bean;

public class CpuTransferRequest {

    //交易成功
    private boolean success;
    //返回报文
    private String msg;
    /**
     * An int, like res_TRANSCODE in CpuTransferBean, whereas that class's own TRANSCODE is a
     * String.
     */
    private int TRANSCODE;
    private String RTN_CODE;
    private String RTN_MSG;
    private String TXN_MAC2;
    private String CT_SEQ;
    private String BUSINESS_NO;
    private String TRANSTIME;

    /**
     * Starts true, unlike success, which defaults to false, so a new instance reports a token
     * until setToken(false) is called.
     */
    private boolean token = true;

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

    public String getTRANSTIME() {
        return TRANSTIME;
    }

    public void setTRANSTIME(String tRANSTIME) {
        this.TRANSTIME = tRANSTIME;
    }
}

/*
 * Carries a reply made of a message, a success flag, a token flag and six string fields, all read
 * and written through plain accessors with no checks. Only the key getter changes its value on the
 * way out; every other getter returns its field exactly as set.
 */
package com.daldeto.sqsmk.bean;

public class DesfireTransferRequest {
    private String msg;
    private boolean success;
    /**
     * Starts true, so isToken reports true unless setToken(false) is called; success, by contrast,
     * starts false.
     */
    private boolean token=true;
    private String RAND_NUM;
    private String CHARGEFILE;
    private String ORDERSEQ;
    private String MAC;
    private String TRANSTIME;
    private String SKEY;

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

    public String getRAND_NUM() {
        return RAND_NUM;
    }

    public void setRAND_NUM(String RAND_NUM) {
        this.RAND_NUM = RAND_NUM;
    }

    public String getCHARGEFILE() {
        return CHARGEFILE;
    }

    public void setCHARGEFILE(String CHARGEFILE) {
        this.CHARGEFILE = CHARGEFILE;
    }

    public String getORDERSEQ() {
        return ORDERSEQ;
    }

    public void setORDERSEQ(String ORDERSEQ) {
        this.ORDERSEQ = ORDERSEQ;
    }

    public String getMAC() {
        return MAC;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public String getTRANSTIME() {
        return TRANSTIME;
    }

    public void setTRANSTIME(String TRANSTIME) {
        this.TRANSTIME = TRANSTIME;
    }

    // key is returned with all spaces stripped
    public String getSKEY() {
        // Calls replace on the stored value, so it throws NullPointerException if setSKEY was
        // never called or was given null. Only the space character is removed: "0A 1B 2C" becomes
        // "0A1B2C", while tabs stay.
        return SKEY.replace(" ","");
    }

    public void setSKEY(String SKEY) {
        this.SKEY = SKEY;
    }


}

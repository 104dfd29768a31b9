/*
 * Holds the SaleCardDesMac reply; a caller checks success before taking random, which stays null
 * when the reply leaves it out.
 */
package com.daldeto.sqsmk.bean;

/**
 * Reply of appentitycardinter_two/SaleCardDesMac. random is the hex the card is authenticated with.
 */
public class DesfireWriteCard {

    private boolean success;
    private String msg;
    /**
     * Kept as the text received, with no length or hex check here.
     */
    private String random;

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

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }
}

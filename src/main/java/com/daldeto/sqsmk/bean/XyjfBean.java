/*
 * Holds a success flag, a message and four text fields from one reply. It has no token flag, and
 * nothing is parsed here.
 */
package com.daldeto.sqsmk.bean;

/**
 * Reply of appentitycardintertwo/selectXyjf and queryXyjf: the card's credit grade, points,
 * discount rate ("1" = none) and remaining discount allowance (syamt).
 */
public class XyjfBean {

    private boolean success;
    private String msg;
    private String integral;
    /**
     * Held as text. Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on empty or malformed input, so check the value before converting.
     */
    private String discount_rate;
    /**
     * Also text, so any arithmetic on it needs the same parsing and null checks.
     */
    private String syamt;
    private String grade;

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

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }

    public String getSyamt() {
        return syamt;
    }

    public void setSyamt(String syamt) {
        this.syamt = syamt;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}

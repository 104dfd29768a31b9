/*
 * Plain mutable holder for the string fields of a payment signing request. It has no logic: every
 * field starts as null, and each getter returns only what its setter last stored. The setters do
 * no checking, so any format or code value has to be produced by whoever fills the bean.
 */
package com.daldeto.sqsmk.bean;

public class MoudlePayBean {

    private String timestamp;// 时间戳
    /**
     * Unlike the other fields, this one has no inline note; it is carried through its getter and
     * setter like the rest.
     */
    private String token;
    private String aac003;// 姓名
    private String aaz571;// 绑户卡编号
    private String signDate;// 签约日期支付宝签名必传信息
    private String signLevel;// 合同期限
    /**
     * Kept as returned and later reused, so it must be stored unchanged for a cancellation to
     * match.
     */
    private String signNo;// 支付宝上返回的签约号，解约时用到
    private String validDate;// 有效期
    private String aab301;// 地市编码
    private String busiSeq;// 用户查询缴费码凭证流水号
    /**
     * Held as a string, so code that reads it compares "0" or "1" as text, not as numbers.
     */
    private String actionType;// 0：按实收 1退款
    /**
     * Every field, including this one, stays null until it is set, because there are no defaults.
     */
    private String aac002;// 身份证

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAac003() {
        return aac003;
    }

    public void setAac003(String aac003) {
        this.aac003 = aac003;
    }

    public String getAaz571() {
        return aaz571;
    }

    public void setAaz571(String aaz571) {
        this.aaz571 = aaz571;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignLevel() {
        return signLevel;
    }

    public void setSignLevel(String signLevel) {
        this.signLevel = signLevel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getAab301() {
        return aab301;
    }

    public void setAab301(String aab301) {
        this.aab301 = aab301;
    }

    public String getBusiSeq() {
        return busiSeq;
    }

    public void setBusiSeq(String busiSeq) {
        this.busiSeq = busiSeq;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getAac002() {
        return aac002;
    }

    public void setAac002(String aac002) {
        this.aac002 = aac002;
    }

}

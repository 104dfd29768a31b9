/*
 * Holds one step of a card recharge exchange: a card command with its id, the order it belongs to,
 * a second MAC value, a transaction type, and a success flag with an error message. It is a plain
 * bean with no logic, so each value is only what a setter stored.
 */
package com.daldeto.sqsmk.bean;

/**
 * 查询卡本身信息 充值 --> 获取充值数据
 */
public class SqccrechargeQueryCardInfo {

    private String apdu;// *卡交易指令(必)
    private String apduId;// *指令ID(必)
    private String repairOrderId;// *圈存交易订单号(必)
    /**
     * As a primitive, it reads false until set, so an unfilled bean looks like a failed
     * transaction.
     */
    private boolean success;// *交易成功或失败(必)
    private String cpumac2;// 圈存mac2(必)
    /**
     * Held as text, so the value 3 noted beside it is compared as the string "3".
     */
    private String cmd;// 交易类型 3通道 充值
    /**
     * Nothing here ties this message to the success flag; both are set separately.
     */
    private String msg;// 异常

    public String getApdu() {
        return apdu;
    }

    public void setApdu(String apdu) {
        this.apdu = apdu;
    }

    public String getApduId() {
        return apduId;
    }

    public void setApduId(String apduId) {
        this.apduId = apduId;
    }

    public String getRepairOrderId() {
        return repairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        this.repairOrderId = repairOrderId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCpumac2() {
        return cpumac2;
    }

    public void setCpumac2(String cpumac2) {
        this.cpumac2 = cpumac2;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}

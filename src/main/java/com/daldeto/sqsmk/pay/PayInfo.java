package com.daldeto.sqsmk.pay;

/**
 * One payment: the goods and price the screen shows and the order string, signed by the server,
 * that the Alipay SDK is given.
 */
public class PayInfo {

    private String goodsName;
    private String detail;
    private String price;
    private String orderId;
    private String ipAddress;
    private String orderInfo;

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}

/*
 * Carries one parsed reply: an outcome flag, a message, a token flag and a list of ListObjBean
 * items, each holding text-only goods fields. Nothing is validated or converted, and getters
 * return exactly what was set, null included.
 */
package com.daldeto.sqsmk.bean;

import java.util.List;

/**
 * Reply of appinter/getGoods: the amounts offered for an account top-up.
 */
public class GoodsBean {

    private boolean success;
    private String msg;
    /**
     * Defaults to true when constructed, while success defaults to false. An instance that was
     * never filled in therefore reads as unsuccessful, but not as token-failed.
     */
    private boolean token = true;
    private List<ListObjBean> listObj;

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

    public boolean isToken() {
        return token;
    }

    public void setToken(boolean token) {
        this.token = token;
    }

    public List<ListObjBean> getListObj() {
        return listObj;
    }

    public void setListObj(List<ListObjBean> listObj) {
        this.listObj = listObj;
    }

    /**
     * iscustom "1" marks the item whose amount the user types in.
     */
    public static class ListObjBean {

        private String goodsid;
        private String goodsname;
        /**
         * A String, so compare it with "1", not the number 1. Null matches neither.
         */
        private String iscustom;
        /**
         * The price is text. Double.parseDouble throws NumberFormatException on empty or malformed
         * values and NullPointerException on null.
         */
        private String marketprice;
        private String rmks;

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getIscustom() {
            return iscustom;
        }

        public void setIscustom(String iscustom) {
            this.iscustom = iscustom;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }

        public String getRmks() {
            return rmks;
        }

        public void setRmks(String rmks) {
            this.rmks = rmks;
        }
    }
}

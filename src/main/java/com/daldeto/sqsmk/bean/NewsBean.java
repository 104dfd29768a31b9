/*
 * Holds one parsed page: a success flag, a message, a detail-page address and a list of TableBean
 * rows of text fields. Unlike FeedBackBean it has no token flag. Setters store values as given,
 * without checks.
 */
package com.daldeto.sqsmk.bean;

import java.util.List;

/**
 * Reply of news/listNews and news/listNotice: one page of items; url is the detail page.
 */
public class NewsBean {

    private boolean success;
    private String msg;
    /**
     * One address for the whole page, not one per row. Nothing here joins it with a row's id or
     * param_key, so any combination is left to the caller.
     */
    private String url;
    private List<TableBean> table;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<TableBean> getTable() {
        return table;
    }

    public void setTable(List<TableBean> table) {
        this.table = table;
    }

    public static class TableBean {

        private String id;
        /**
         * Null until set. No placeholder is supplied here, so the caller decides what to show.
         */
        private String picurl;
        private String header;
        private String param_key;
        private String abstrac;
        /**
         * A count held as text. Integer.parseInt throws NumberFormatException on null, empty or
         * non-numeric values.
         */
        private String hit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getParam_key() {
            return param_key;
        }

        public void setParam_key(String param_key) {
            this.param_key = param_key;
        }

        public String getAbstrac() {
            return abstrac;
        }

        public void setAbstrac(String abstrac) {
            this.abstrac = abstrac;
        }

        public String getHit() {
            return hit;
        }

        public void setHit(String hit) {
            this.hit = hit;
        }
    }
}

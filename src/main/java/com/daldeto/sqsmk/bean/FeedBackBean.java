/*
 * Holds one parsed reply: an outcome flag, a message, a token flag, a detail-page address and a
 * list of feedback rows, each row a flat set of text fields. Neither the outer class nor TableBean
 * checks or converts anything, and getters return exactly what the setters stored, nulls included.
 */
package com.daldeto.sqsmk.bean;

import java.util.List;

/**
 * Reply of news/listFeedBack: one page of the user's feedback; url is the detail page.
 */
public class FeedBackBean {

    private boolean success;
    private String msg;
    /**
     * Starts true on every new instance, while success starts false. Only setToken(false) clears
     * it, so a reply that never sets it reads as true.
     */
    private boolean token = true;
    private String url;
    /**
     * Null until setTable runs. An empty list and a null one are different states, and both need
     * handling.
     */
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

    public boolean isToken() {
        return token;
    }

    public void setToken(boolean token) {
        this.token = token;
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
        private String status;
        private String header;
        private String param_key;
        private String createtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}

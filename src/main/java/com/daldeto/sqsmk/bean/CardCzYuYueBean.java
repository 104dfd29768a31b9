package com.daldeto.sqsmk.bean;

/**
 * Reply of a top-up booking (appentitycardinter/cardCzYuYue and its _two variant).
 */
public class CardCzYuYueBean {

    private boolean success;
    private String msg;
    private boolean token = true;
    private RowBean row;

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

    public RowBean getRow() {
        return row;
    }

    public void setRow(RowBean row) {
        this.row = row;
    }

    /**
     * The booking made; its id names the booking in the top-up that follows.
     */
    public static class RowBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

package com.daldeto.sqsmk.bean;

/**
 * Update check reply: code is the latest version code, type "0" an optional update (any other a
 * forced one), msg the release notes (HTML).
 */
public class DownBean {

    private String code;
    private String type;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

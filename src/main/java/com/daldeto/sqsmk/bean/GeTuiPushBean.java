/*
 * Holds three strings, an info id, a URL and a push type, each null until its setter runs;
 * accessors store and return values unchanged, with no validation.
 */
package com.daldeto.sqsmk.bean;

public class GeTuiPushBean {
    private String info_id;
    private String my_url;
    private String push_type;

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getMy_url() {
        return my_url;
    }

    public void setMy_url(String my_url) {
        this.my_url = my_url;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }
}

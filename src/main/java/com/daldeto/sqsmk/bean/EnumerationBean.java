/*
 * Holds a key, a value and an integer parent id, filled either through the three-argument
 * constructor or through the empty constructor plus setters.
 */
package com.daldeto.sqsmk.bean;

public class EnumerationBean {

    private String param_value;
    private int parent_id;
    private String param_key;

    /**
     * Arguments come in the order value, parent id, key; both strings are of type String, so
     * swapping them still compiles.
     */
    public EnumerationBean(String param_value, int parent_id, String param_key) {
        this.param_value = param_value;
        this.parent_id = parent_id;
        this.param_key = param_key;
    }

    /**
     * Leaves both strings null and parent_id at 0.
     */
    public EnumerationBean() {
    }

    public String getParam_value() {
        return param_value;
    }

    public void setParam_value(String param_value) {
        this.param_value = param_value;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getParam_key() {
        return param_key;
    }

    public void setParam_key(String param_key) {
        this.param_key = param_key;
    }
}

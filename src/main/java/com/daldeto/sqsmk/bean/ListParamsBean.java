package com.daldeto.sqsmk.bean;

import java.util.List;

/**
 * Reply of news/listParams: the enumerations the app keeps in its database.
 */
public class ListParamsBean {

    private boolean success;
    private List<EnumerationBean> enumeration;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<EnumerationBean> getEnumeration() {
        return enumeration;
    }

    public void setEnumeration(List<EnumerationBean> enumeration) {
        this.enumeration = enumeration;
    }
}

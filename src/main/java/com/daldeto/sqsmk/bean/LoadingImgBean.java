/*
 * Holds a success flag and a list of image entries whose only field is a path string. Nothing is
 * checked or converted.
 */
package com.daldeto.sqsmk.bean;

import java.util.List;

/**
 * Reply of news/picmanage: the splash images.
 */
public class LoadingImgBean {

    private boolean success;
    /**
     * Null until setTable runs, and it may be empty, so check both before picking an image.
     */
    private List<TableBean> table;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<TableBean> getTable() {
        return table;
    }

    public void setTable(List<TableBean> table) {
        this.table = table;
    }

    public static class TableBean {

        private String imgpath;

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }
    }
}

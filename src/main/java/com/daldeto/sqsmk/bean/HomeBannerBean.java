package com.daldeto.sqsmk.bean;

import java.util.List;

/**
 * Reply of news/picmanage1: the home banner images and their links.
 */
public class HomeBannerBean {

    private boolean success;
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

    /**
     * imgpath is relative to the site root; url is the page the banner opens.
     */
    public static class TableBean {

        private String imgpath;
        private String url;

        public String getImgpath() {
            return imgpath;
        }

        public void setImgpath(String imgpath) {
            this.imgpath = imgpath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

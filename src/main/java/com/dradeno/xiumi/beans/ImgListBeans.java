/*
 * JSON shape of the home banner response: a data array whose items each carry a thumbnail URI and
 * a target URI.
 */
package com.dradeno.xiumi.beans;

import java.util.List;

/**
 * Home banner slogans (/api/home_slogans).
 */
public class ImgListBeans {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The field names keep the JSON keys, underscores included, because fastjson maps keys through
     * these underscore-named accessors.
     */
    public static class DataBean {
        private String thumb_uri;
        private String target_uri;

        public String getThumb_uri() {
            return thumb_uri;
        }

        public void setThumb_uri(String thumb_uri) {
            this.thumb_uri = thumb_uri;
        }

        public String getTarget_uri() {
            return target_uri;
        }

        public void setTarget_uri(String target_uri) {
            this.target_uri = target_uri;
        }
    }
}

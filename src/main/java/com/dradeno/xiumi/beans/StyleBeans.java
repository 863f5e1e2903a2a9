/*
 * JSON shape of a list of shows. Each item has a numeric show_id and four strings: title,
 * description, cover and show URL. fastjson fills every field through the underscore-named
 * accessors, which match the JSON keys.
 */
package com.dradeno.xiumi.beans;

import java.util.List;

/**
 * Official shows and tag results.
 */
public class StyleBeans {
    /**
     * Null when the response has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so a missing key reads as 0 rather than null.
         */
        private int show_id;
        private String title;
        private String desc;
        private String cover;
        private String show_url;

        public int getShow_id() {
            return show_id;
        }

        public void setShow_id(int show_id) {
            this.show_id = show_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getShow_url() {
            return show_url;
        }

        public void setShow_url(String show_url) {
            this.show_url = show_url;
        }
    }
}

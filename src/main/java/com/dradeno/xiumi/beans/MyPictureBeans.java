/*
 * JSON shape of the user's image list: a data array whose items each hold one image URL.
 */
package com.dradeno.xiumi.beans;

import java.util.List;

/**
 * The user's images (/api/asset/list/image).
 */
public class MyPictureBeans {
    /**
     * Null when the response has no data key; PictureActivity checks for that case.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

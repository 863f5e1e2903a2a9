/*
 * Holds one response from the show-list endpoints: a code, a message and a list of show entries,
 * with plain getters and setters and no logic. The same type is returned for the booklet, tablet
 * and paper lists and for the recycle bin, so not every field need be filled in every response.
 */
package com.dradeno.xiumi.beans;

import java.util.List;

public class MyTuwenBeans {

    /**
     * Stored as received; nothing in this class checks it, so the meaning of a given code is
     * decided by whoever reads it.
     */
    private int code;
    private String message;
    /**
     * Starts null and stays null unless set, so code that iterates it should check for null first.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in the bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    /**
     * One show entry. The snake_case field names match the response keys, so under name-based JSON
     * mapping, renaming a field would leave it at its default.
     */
    public static class DataBean {
        /**
         * Kept apart from show_id; an int that is never set stays 0, so entries from lists other
         * than the recycle bin can carry 0 here.
         */
        private int deleted_show_id;

        private int show_id;
        private String title;
        private String desc;
        /**
         * Stored as a raw int; no code here maps its values to a kind of show.
         */
        private int type;
        private String cover;
        private int version;
        /**
         * hit_count, cur_hits and history_hits are three separate counters; none is derived from
         * another here.
         */
        private int hit_count;
        private int cur_hits;
        /**
         * The right_ and mask_ values are plain ints, not booleans, so a value other than 0 or 1
         * passes through unchanged.
         */
        private int right_no_logo;
        private int right_no_advert;
        private int right_vip_host;
        private int right_freeshow;
        private int right_access_privilege;
        private int right_form_closed;
        private int mask_no_modification;
        private int mask_on_locking;
        private int mask_pattern_fragment;
        private int traffic;
        private int points;                      //使用秀米点数
        private int history_hits;                //历史访问量
        /**
         * The timestamps stay Strings with no parsing or time zone handling, so ordering them by
         * time needs parsing first.
         */
        private String saved_at;                 //保存时间
        private String created_at;               //创建时间
        private String updated_at;               //最后修改时间
        /**
         * show_data_url, show_url and show_data_name are stored separately; nothing here builds
         * one from another.
         */
        private String show_data_url;
        private String show_url;                 //分享地址
        private String show_data_name;
        /**
         * Typed as Object so any value, object, string or null, is kept without a fixed shape;
         * check its runtime type before casting.
         */
        private Object loading_icon;

        public int getDeleted_show_id() {
            return deleted_show_id;
        }

        public void setDeleted_show_id(int deleted_show_id) {
            this.deleted_show_id = deleted_show_id;
        }

        public int getShow_id() {
            return show_id;
        }

        public void setShow_id(int show_id) {
            this.show_id = show_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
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

        public Object getLoading_icon() {
            return loading_icon;
        }

        public void setLoading_icon(Object loading_icon) {
            this.loading_icon = loading_icon;
        }

        public String getShow_data_name() {
            return show_data_name;
        }

        public void setShow_data_name(String show_data_name) {
            this.show_data_name = show_data_name;
        }

        public int getRight_no_logo() {
            return right_no_logo;
        }

        public void setRight_no_logo(int right_no_logo) {
            this.right_no_logo = right_no_logo;
        }

        public int getRight_no_advert() {
            return right_no_advert;
        }

        public void setRight_no_advert(int right_no_advert) {
            this.right_no_advert = right_no_advert;
        }

        public int getRight_vip_host() {
            return right_vip_host;
        }

        public void setRight_vip_host(int right_vip_host) {
            this.right_vip_host = right_vip_host;
        }

        public int getRight_freeshow() {
            return right_freeshow;
        }

        public void setRight_freeshow(int right_freeshow) {
            this.right_freeshow = right_freeshow;
        }

        public int getRight_access_privilege() {
            return right_access_privilege;
        }

        public void setRight_access_privilege(int right_access_privilege) {
            this.right_access_privilege = right_access_privilege;
        }

        public int getRight_form_closed() {
            return right_form_closed;
        }

        public void setRight_form_closed(int right_form_closed) {
            this.right_form_closed = right_form_closed;
        }

        public int getMask_no_modification() {
            return mask_no_modification;
        }

        public void setMask_no_modification(int mask_no_modification) {
            this.mask_no_modification = mask_no_modification;
        }

        public int getMask_on_locking() {
            return mask_on_locking;
        }

        public void setMask_on_locking(int mask_on_locking) {
            this.mask_on_locking = mask_on_locking;
        }

        public int getMask_pattern_fragment() {
            return mask_pattern_fragment;
        }

        public void setMask_pattern_fragment(int mask_pattern_fragment) {
            this.mask_pattern_fragment = mask_pattern_fragment;
        }

        public int getTraffic() {
            return traffic;
        }

        public void setTraffic(int traffic) {
            this.traffic = traffic;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getHistory_hits() {
            return history_hits;
        }

        public void setHistory_hits(int history_hits) {
            this.history_hits = history_hits;
        }

        public String getSaved_at() {
            return saved_at;
        }

        public void setSaved_at(String saved_at) {
            this.saved_at = saved_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getShow_data_url() {
            return show_data_url;
        }

        public void setShow_data_url(String show_data_url) {
            this.show_data_url = show_data_url;
        }

        public String getShow_url() {
            return show_url;
        }

        public void setShow_url(String show_url) {
            this.show_url = show_url;
        }

        public int getHit_count() {
            return hit_count;
        }

        public void setHit_count(int hit_count) {
            this.hit_count = hit_count;
        }

        public int getCur_hits() {
            return cur_hits;
        }

        public void setCur_hits(int cur_hits) {
            this.cur_hits = cur_hits;
        }
    }
}

/*
 * JSON shape of the signed-in user response, nested as data.user with a nickname, a level and an
 * avatar URL. UserActivity parses the stored response into this type and walks
 * getData().getUser(), so both levels must be present.
 */
package com.dradeno.xiumi.beans;

/**
 * The signed-in user (/auth/me).
 */
public class UserBeans {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }

    public static class UserBean {
        private String nickname;
        /**
         * An int, so a missing level reads as 0.
         */
        private int level;
        private String avatar_url;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }
}

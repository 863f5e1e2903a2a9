/*
 * Holds the fixed web addresses the app uses: registration and third-party login pages, the
 * callback addresses where each login is caught, board pages, and API bases that take an id on the
 * end. Each intercept address is the decoded redirect_uri of its login address, so a login is
 * caught at the step where the site receives its code.
 */
package com.dradeno.xiumi.global;

public class Constants {
    /**注册*/
    public static final String REGISTER_URL = "https://xiumi.us/auth/agreement/access";
    /**qq登录*/
    public static final String QQ_LOGIN_URL = "https://graph.qq.com/oauth/show?which=Login&display=pc&response_type=code&redirect_uri=https%3A%2F%2Fxiumi.us%2Fauth%2Fqq%2Fcallback&client_id=YOUR_QQ_APP_ID";
    /**qq登录拦截*/
    public static final String QQ_INTERCEPT_URL = "https://xiumi.us/auth/qq/callback";
    /**新浪一键登录*/
    public static final String SINA_LOGIN_URL = "https://api.weibo.com/oauth2/authorize?response_type=code&redirect_uri=https%3A%2F%2Fxiumi.us%2Fauth%2Fweibo%2Fcallback&client_id=YOUR_WEIBO_APP_KEY";
    /**新浪登录的拦截*/
    public static final String SINA_INTERCEPT_URL = "https://xiumi.us/auth/weibo/callback";
    /**
     * The board pages here and below use plain http, unlike the https API and login addresses.
     */
    public static final String SIGHT_GUIDE = "http://r.xiumi.us/board/v5/2a5va/6134287";
    /**删除的url */
    public static final String DELETE_PIC_URL = "https://xiumi.us/api/assets/";

    public static final String TUWEN_GUIDE = "http://r.xiumi.us/board/v5/2a5va/6103106";
    public static final String TUWEN_XIU_GUIDE = "http://c.xiumi.us/board/v5/2a5va/42741012";
    public static final String XIUMI_LEARN = "http://r.xiumi.us/board/v5/2a5va/41924909";
    public static final String XIUMI_COST = "http://r.xiumi.us/board/v5/2a5va/6159244";
    public static final String XIUMI_VIP = "http://r.xiumi.us/board/v5/2a5va/6104923";
    /**
     * Ends at "#/paper/", so anything appended lands in the fragment part, which only the browser
     * side reads.
     */
    public static final String EDIT_URL = "https://xiumi.us/mobile#/paper/";
    /**
     * The site root has no trailing slash, unlike the API bases, which end in "/" so that an id
     * can be appended directly, as in DELETE_URL + 42 giving ".../api/shows/42".
     */
    public static final String BASE_URL = "https://xiumi.us";

    /**删除操作**/
    public static final String DELETE_URL = "https://xiumi.us/api/shows/";
    /**恢复请求**/
    public static final String REPLAY_URL = "https://xiumi.us/api/shows/recover/";

}

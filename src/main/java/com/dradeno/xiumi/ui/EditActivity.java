/*
 * Opens the editor for the page_id extra in the shared web layout. It first copies the stored
 * login cookie into the WebView's cookie store for BASE_URL, so the page loads as the signed-in
 * user.
 */
package com.dradeno.xiumi.ui;

import android.os.Bundle;
import android.webkit.CookieManager;

import com.dradeno.xiumi.R;
import com.dradeno.xiumi.base.BaseActivity;
import com.dradeno.xiumi.global.BaseApplication;
import com.dradeno.xiumi.global.Constants;

/**
 * 编辑作品：网页带着登录 cookie 打开 EDIT_URL + "page_id"，标题为 "page_name"
 */
public class EditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initLoad() {
        String cookie = BaseApplication.getString("set-cookie");
        if (cookie != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            // The stored value is name=value pairs joined by "; ", as LoginActivity builds it;
            // each pair is set on its own.
            for (String pair : cookie.split("; ")) {
                cookieManager.setCookie(Constants.BASE_URL, pair);
            }
        }
        // The cookies are set before loadUrl so that the first request already carries them.
        initWebPage(getIntent().getStringExtra("page_name"))
                .loadUrl(Constants.EDIT_URL + getIntent().getStringExtra("page_id"));
    }
}

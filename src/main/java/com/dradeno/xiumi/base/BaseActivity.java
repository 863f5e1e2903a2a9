/*
 * Base activity that runs a fixed chain of setup hooks whenever a layout is set. It also offers
 * helpers for starting activities, for a toolbar with a back button, and for preparing the shared
 * web page. Subclasses call setContentView in onCreate and override only the hooks they need.
 */
package com.dradeno.xiumi.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradeno.xiumi.R;

/**
 * Activity基类：setContentView 之后依次调用 initView、initListener、initData、initLoad
 */
public class BaseActivity extends AppCompatActivity implements BaseFuncIml, View.OnClickListener {
    /**
     * Request code of openActivityForResult; callers check only the result code.
     */
    public static final int REQUEST_CODE = 100;

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated first so that every hook can find its views.
        super.setContentView(layoutResID);
        // The order is views, then listeners, then data, then loading; a listener set in
        // initListener may rely on views found in initView.
        initView();
        initListener();
        initData();
        initLoad();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initLoad() {
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Starts the activity with no extras.
     */
    protected void openActivity(Class<?> activity) {
        openActivity(activity, null);
    }

    protected void openActivity(Class<?> activity, Bundle bundle) {
        startActivity(createIntent(activity, bundle));
    }

    protected void openActivityForResult(Class<?> activity, Bundle bundle) {
        // onActivityResult receives REQUEST_CODE for every screen started this way.
        startActivityForResult(createIntent(activity, bundle), REQUEST_CODE);
    }

    private Intent createIntent(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        // A null bundle leaves the intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * 设置标题；showBack 为 true 时显示返回键，点击关闭当前页面
     */
    protected void setToolbar(Toolbar toolbar, String title, boolean showBack) {
        toolbar.setTitle(title);
        if (showBack) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            // The back arrow closes this activity rather than navigating to a parent screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * 网页类页面（activity_web）：设置标题并返回已开启 JavaScript 的 WebView
     */
    protected WebView initWebPage(String title) {
        // Expects the current layout to contain views with the ids toolbar and webView.
        setToolbar((Toolbar) findViewById(R.id.toolbar), title, true);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }
}

/*
 * Opens the page given by the url extra in the shared web layout, with a title from the page_name
 * extra.
 */
package com.dradeno.xiumi.ui;

import android.os.Bundle;

import com.dradeno.xiumi.R;
import com.dradeno.xiumi.base.BaseActivity;

/**
 * 作品详情：在网页中打开 "url"，标题为 "page_name"
 */
public class DetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initLoad() {
        // Runs in initLoad, the last hook, so the toolbar and the WebView already exist.
        initWebPage(getIntent().getStringExtra("page_name")).loadUrl(getIntent().getStringExtra("url"));
    }
}

/*
 * Opens the url extra in the shared web layout under a fixed toolbar title.
 */
package com.dradeno.xiumi.ui.guide;

import android.os.Bundle;

import com.dradeno.xiumi.R;
import com.dradeno.xiumi.base.BaseActivity;

/**
 * 教程与说明页：在网页中打开 "url"
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initLoad() {
        initWebPage("秀米").loadUrl(getIntent().getStringExtra("url"));
    }
}

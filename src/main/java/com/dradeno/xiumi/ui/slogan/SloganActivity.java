package com.dradeno.xiumi.ui.slogan;

import android.os.Bundle;

import com.dradeno.xiumi.R;
import com.dradeno.xiumi.base.BaseActivity;

/**
 * 轮播图的目标页：在网页中打开 "url"
 */
public class SloganActivity extends BaseActivity {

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

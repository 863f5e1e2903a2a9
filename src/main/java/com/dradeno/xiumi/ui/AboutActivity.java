/*
 * Shows an about screen with a back-enabled toolbar and the installed version name, read from the
 * package manager.
 */
package com.dradeno.xiumi.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dradeno.xiumi.R;
import com.dradeno.xiumi.base.BaseActivity;

/**
 * 关于：应用名与版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initView() {
        // Runs from setContentView, so the views already exist.
        setToolbar((Toolbar) findViewById(R.id.toolbar), "关于", true);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        try {
            // If the lookup throws, the version text stays as the layout defines it.
            tv_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

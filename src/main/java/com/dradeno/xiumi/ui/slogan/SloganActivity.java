package com.dradeno.xiumi.ui.slogan;

import com.dradeno.xiumi.ui.guide.GuideActivity;

/**
 * 轮播图的目标页：与教程页相同，在网页中打开 "url"
 */
public class SloganActivity extends GuideActivity {
}

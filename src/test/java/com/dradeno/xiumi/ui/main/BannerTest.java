package com.dradeno.xiumi.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dradeno.xiumi.R;
import com.dradeno.xiumi.Wait;
import com.dradeno.xiumi.ui.slogan.SloganActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import site.XiumiSite;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Before
    public void site() throws Exception {
        XiumiSite.startOnce();
    }

    @Test
    public void bannerShowsSlogansTurnsAndOpensTarget() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ConvenientBanner banner = (ConvenientBanner) main.findViewById(R.id.convenientBanner);
        final ViewPager pager = (ViewPager) banner.getChildAt(0);
        Wait.until(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());

        shadowOf(main.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        controller.pause();
        shadowOf(main.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());

        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SloganActivity.class.getName(), intent.getComponent().getClassName());
        SloganActivity slogan = Robolectric.buildActivity(SloganActivity.class, intent).setup().get();
        assertEquals("http://r.xiumi.us/board/v5/slogan/1",
                shadowOf((WebView) slogan.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

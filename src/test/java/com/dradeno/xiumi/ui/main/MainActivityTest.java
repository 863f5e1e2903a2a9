/*
 * Exercises MainActivity against XiumiSite: the slogan banner, the vertical card pager, the drawer
 * links, session display and logout, and the night switch. start() fills controller and main, and
 * the helpers text, next and assertLoggedOut read main, so each test calls start() before using
 * them. Tests that need a stored session write it first, because the activity reads it while
 * starting.
 */
package com.dradeno.xiumi.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dradeno.xiumi.R;
import com.dradeno.xiumi.Testing;
import com.dradeno.xiumi.global.BaseApplication;
import com.dradeno.xiumi.ui.AboutActivity;
import com.dradeno.xiumi.ui.PictureActivity;
import com.dradeno.xiumi.ui.guide.GuideActivity;
import com.dradeno.xiumi.ui.slogan.SloganActivity;
import com.dradeno.xiumi.ui.style.StyleActivity;
import com.dradeno.xiumi.view.OrientedViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import site.XiumiSite;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void site() throws Exception {
        XiumiSite.startOnce();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent and fails unless it targets the given activity. If no intent
     * was started, this throws instead.
     */
    private Intent next(Class<?> activity) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The logged-out state: level " Lv 0", the default name, login icons shown and both stored
     * keys cleared.
     */
    private void assertLoggedOut() {
        assertEquals(" Lv 0", text(R.id.tv_user_level));
        assertEquals("秀米", text(R.id.tv_name));
        assertEquals(View.GONE, main.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_login_qq).getVisibility());
        assertNull(BaseApplication.getString("set-cookie"));
        assertNull(BaseApplication.getString("userInfo"));
    }

    @Test
    public void bannerShowsSlogansTurnsWhileResumedAndOpensTarget() throws Exception {
        start();
        final ViewPager pager = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        Testing.until(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Three seconds of looper time turn the banner once, from page 0 to page 1.
        shadowOf(main.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        controller.pause();
        // While the activity is paused, six seconds of looper time must not turn the banner.
        shadowOf(main.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        // The activity is shut down before the click, and clicking the first slogan still starts
        // SloganActivity.
        controller.resume().pause().stop().destroy();

        pager.getChildAt(0).performClick();
        SloganActivity slogan = Robolectric.buildActivity(SloganActivity.class, next(SloganActivity.class)).setup().get();
        assertEquals("http://r.xiumi.us/board/v5/slogan/1",
                shadowOf((WebView) slogan.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void cardsStackVerticallyAndOpenTheirPages() throws Exception {
        start();
        OrientedViewPager pager = (OrientedViewPager) main.findViewById(R.id.orientedViewPager);
        assertEquals(5, pager.getAdapter().getCount());
        long t = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        // The swipe starts at 80% of the height, and six moves of 10% each lift it to 20%. This
        // 60% upward drag moves the pager from card 0 to card 1.
        float y = pager.getHeight() * 0.8f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            y -= pager.getHeight() * 0.1f;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // All events share one down time t and are spaced 10 ms apart, with the up event at t +
        // 70.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, pager.getCurrentItem());

        String[] expected = {"风格排版", "http://r.xiumi.us/board/v5/2a5va/6103106", "风格秀",
                "http://r.xiumi.us/board/v5/2a5va/6134287", "http://c.xiumi.us/board/v5/2a5va/42741012"};
        for (int i = 0; i < 5; i++) {
            ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()
                    .findViewById(R.id.card_fragment).performClick();
            // Even cards below index 3 open StyleActivity with a "title" extra, and the rest open
            // GuideActivity with a "url". So i = 0 and 2 give StyleActivity, while i = 1, 3 and 4
            // give GuideActivity.
            Intent intent = next(i % 2 == 0 && i < 3 ? StyleActivity.class : GuideActivity.class);
            assertEquals(expected[i], intent.getStringExtra(i % 2 == 0 && i < 3 ? "title" : "url"));
        }
        // GuideActivity is built from a fresh intent carrying only "url", showing that this extra
        // alone decides the loaded page.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class,
                new Intent().putExtra("url", expected[4])).setup().get();
        assertEquals(expected[4], shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void drawerLinksOpenPagesAndPicturesNeedLogin() throws Exception {
        start();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        int[] ids = {R.id.nav_vip, R.id.nav_cost, R.id.nav_learn};
        String[] urls = {"http://r.xiumi.us/board/v5/2a5va/6104923", "http://r.xiumi.us/board/v5/2a5va/6159244",
                "http://r.xiumi.us/board/v5/2a5va/41924909"};
        // ids and urls pair by index.
        for (int i = 0; i < ids.length; i++) {
            nav.getMenu().performIdentifierAction(ids[i], 0);
            assertEquals(urls[i], next(GuideActivity.class).getStringExtra("url"));
        }
        nav.getMenu().performIdentifierAction(R.id.nav_about, 0);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(AboutActivity.class)).setup().get();
        assertEquals("秀米", ((TextView) about.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        nav.getMenu().performIdentifierAction(R.id.nav_pic, 0);
        assertEquals("用户未登录！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The drawer reads the stored session at click time, so logging in without restarting
        // MainActivity is enough.
        Testing.login();
        nav.getMenu().performIdentifierAction(R.id.nav_pic, 0);
        next(PictureActivity.class);
    }

    @Test
    public void storedSessionFillsHeaderAndLogoutResetsIt() throws Exception {
        // The session is stored before start so the header can fill from it while the activity
        // starts.
        Testing.login();
        start();
        // The header fills asynchronously, so the user's name is awaited.
        Testing.until(() -> text(R.id.tv_name).equals("秀米用户"));
        assertEquals(" Lv 3", text(R.id.tv_user_level));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_login_qq).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_login_sina).getVisibility());

        main.findViewById(R.id.btn_logout).performClick();
        // Logout resets the header and clears both keys without any network wait.
        assertEquals("退出成功!", ShadowToast.getTextOfLatestToast());
        assertLoggedOut();
    }

    @Test
    public void staleSessionResetsHeaderAndClearsKeys() throws Exception {
        // An expired cookie with an empty user object. The site rejects the cookie, and the
        // activity reports it and clears both keys.
        BaseApplication.putString("set-cookie", "xiumi_sid=expired");
        BaseApplication.putString("userInfo", "{}");
        start();
        Testing.until(() -> "Cookie失效,请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertLoggedOut();
    }

    /**
     * Checks the night bits of the activity's current configuration: a uiMode with
     * UI_MODE_NIGHT_YES set gives true.
     */
    private boolean inNightMode() {
        return (controller.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Test
    public void nightSwitchReskinsTheRunningScreenStoresStateAndIsRestored() throws Exception {
        start();
        SwitchCompat night = (SwitchCompat) main.findViewById(R.id.switch_night);
        assertFalse(night.isChecked());
        night.setChecked(true);
        // Idling lets the switch's mode change reach the activity before its configuration is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(inNightMode());
        // The switch state is also stored under "isNight".
        assertTrue(BaseApplication.getObject("isNight", Boolean.class));

        night = (SwitchCompat) controller.get().findViewById(R.id.switch_night);
        assertTrue(night.isChecked());
        night.setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(inNightMode());
        assertFalse(BaseApplication.getObject("isNight", Boolean.class));

        // Tests restoring at launch. The stored flag is set, the process default reset and
        // Application.onCreate rerun, so the next MainActivity starts in night mode with its
        // switch on, driven only by the stored value.
        BaseApplication.putObject("isNight", true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        RuntimeEnvironment.getApplication().onCreate();
        start();
        assertTrue(inNightMode());
        assertTrue(((SwitchCompat) main.findViewById(R.id.switch_night)).isChecked());
        // The default night mode is process-wide static state, so it is reset for later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}

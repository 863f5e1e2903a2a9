/*
 * Launches the app from SplashActivity through to MainActivity, then prints the toolbar title, the
 * banner's slogan count, each card's label, the drawer header and the menu titles. Each step that
 * depends on later work waits on Testing.until. The splash finishes, and the banner's slogans
 * arrive, only after setup() has returned.
 */
package com.dradeno.xiumi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dradeno.xiumi.ui.main.MainActivity;
import com.dradeno.xiumi.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.XiumiSite;

/**
 * The app's start under Robolectric, its host here (the README's start command; not one of the
 * tests): SplashActivity, the launcher, with storage granted, on to MainActivity, then prints what
 * the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        XiumiSite.startOnce();
        // Without these grants the splash asks for storage and stays open with a dialog, so the
        // wait below would time out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Testing.until(() -> splash.isFinishing());
        // MainActivity is built from the intent the splash started, so it gets exactly the extras
        // the launch passes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The banner's pager is its first child, and its adapter stays null until the slogans
        // arrive.
        ViewPager banner = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        Testing.until(() -> banner.getAdapter() != null);

        System.out.println("MainActivity: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        System.out.println("banner: " + banner.getAdapter().getCount() + " slogans from the site");
        ViewPager cards = (ViewPager) main.findViewById(R.id.orientedViewPager);
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            // Each card's root view holds its label as its first child.
            ViewGroup card = (ViewGroup) ((FragmentPagerAdapter) cards.getAdapter()).getItem(i).getView();
            System.out.println("card " + (i + 1) + ": " + ((TextView) card.getChildAt(0)).getText());
        }
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // The level text carries its own leading space, for example " Lv 3", so name and level
        // print as one line.
        System.out.println("drawer: " + ((TextView) main.findViewById(R.id.tv_name)).getText()
                + ((TextView) main.findViewById(R.id.tv_user_level)).getText());
        for (int i = 0; i < nav.getMenu().size(); i++) {
            System.out.println("  " + nav.getMenu().getItem(i).getTitle());
        }
    }
}

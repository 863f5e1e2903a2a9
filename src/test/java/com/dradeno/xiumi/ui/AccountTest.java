/*
 * Covers the account screens against XiumiSite: login through LoginActivity's WebView, the avatar
 * gate, UserActivity's four tabs, paging, delete and recover, the view, edit and share actions,
 * and PictureActivity. The user field holds whichever UserActivity a test opened last. page, rows,
 * row and tap all read through it, so it must be set before they run. Row counts are written as
 * items plus one, the extra row being the list's footer.
 */
package com.dradeno.xiumi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradeno.xiumi.R;
import com.dradeno.xiumi.Testing;
import com.dradeno.xiumi.fragment.me.MyFragment;
import com.dradeno.xiumi.global.BaseApplication;
import com.dradeno.xiumi.global.Constants;
import com.dradeno.xiumi.ui.login.LoginActivity;
import com.dradeno.xiumi.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import site.XiumiSite;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Reassigned whenever a test builds a new UserActivity, because the helpers never take the
     * activity as a parameter.
     */
    private UserActivity user;

    @Before
    public void site() throws Exception {
        XiumiSite.startOnce();
    }

    /**
     * Plays a whole login round. The icon starts LoginActivity for a result, and its WebView must
     * have loaded the intent's load_url. A navigation to intercept_url with ?code= is then handed
     * to its client, as the page would do. Once LoginActivity finishes, its result code is passed
     * back to main by hand, because Robolectric does not route it between separately built
     * activities. The returned activity lets callers check that code.
     */
    private LoginActivity login(MainActivity main, int icon, String code) throws Exception {
        main.findViewById(icon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        WebView web = (WebView) login.findViewById(R.id.webView);
        assertEquals(intent.getStringExtra("load_url"), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, intent.getStringExtra("intercept_url") + "?code=" + code);
        Testing.until(() -> login.isFinishing());
        shadowOf(main).receiveResult(intent, shadowOf(login).getResultCode(), null);
        return login;
    }

    @Test
    public void loginStoresSessionAndFillsHeaderOrFails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An unknown code ends with result 400 and stores no cookie.
        assertEquals(400, shadowOf(login(main, R.id.img_login_sina, "unknown")).getResultCode());
        assertEquals("登录失败，请重新登陆！", ShadowToast.getTextOfLatestToast());
        assertNull(BaseApplication.getString("set-cookie"));

        assertEquals(200, shadowOf(login(main, R.id.img_login_qq, "qq-sample")).getResultCode());
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(BaseApplication.getString("set-cookie").startsWith("xiumi_sid="));
        assertTrue(BaseApplication.getString("userInfo").contains("秀米用户"));
        assertEquals("秀米用户", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(" Lv 3", ((TextView) main.findViewById(R.id.tv_user_level)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_logout).getVisibility());
    }

    @Test
    public void avatarOpensUserPageWithFourTabsOnlyWhenLoggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageView).performClick();
        assertEquals("用户未登录！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        Testing.login();
        main.findViewById(R.id.imageView).performClick();
        user = Robolectric.buildActivity(UserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("秀米用户", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(" Lv 3", ((TextView) user.findViewById(R.id.tv_user_level)).getText().toString());
        TabLayout tabs = (TabLayout) user.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("回收站", tabs.getTabAt(3).getText().toString());
        // Pages are numbered 1 to 4 while pager positions run 0 to 3, and each fragment carries
        // its number in the "page" argument.
        for (int page = 1; page <= 4; page++) {
            assertEquals(page, page(page).getArguments().getInt("page"));
        }
    }

    /**
     * Selects the page without animation and idles the looper so its fragment has a view before
     * the adapter's item is returned.
     */
    private MyFragment page(int page) {
        ViewPager pager = (ViewPager) user.findViewById(R.id.viewPager);
        pager.setCurrentItem(page - 1, false);
        shadowOf(user.getMainLooper()).idle();
        return (MyFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page - 1);
    }

    /**
     * Waits for an exact count, so a list that loaded more or fewer rows than expected times out
     * instead of passing.
     */
    private RecyclerView rows(final MyFragment fragment, final int count) throws Exception {
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerView);
        Testing.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * Scrolling to the last row is what starts the next page. Two seconds of looper time let the
     * smooth scroll finish before the count is awaited.
     */
    private RecyclerView moreRows(RecyclerView list, int count) throws Exception {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(list.getContext().getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Testing.until(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /**
     * Scrolls first, because a holder exists only for a position that has been laid out.
     */
    private View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        Testing.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(RecyclerView list, int position, int button) throws Exception {
        row(list, position).findViewById(button).performClick();
    }

    private void openUserPage() throws Exception {
        Testing.login();
        user = Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    @Test
    public void myShowsPageByTwelveAndRecycleBinOffersOnlyRecover() throws Exception {
        openUserPage();
        // Twelve shows on the first page, plus the footer row at position 12.
        RecyclerView shows = rows(page(1), 12 + 1);
        String cookie = BaseApplication.getString("set-cookie");
        // With an expired session the next page request fails with HTTP 401, and the footer keeps
        // its prompt.
        BaseApplication.putString("set-cookie", "xiumi_sid=expired");
        shows.smoothScrollToPosition(12);
        Testing.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("HTTP 401"));
        assertEquals("上拉加载更多...", ((TextView) row(shows, 12).findViewById(R.id.foot_view_item_tv)).getText().toString());
        BaseApplication.putString("set-cookie", cookie);
        // Scrolling back to the top first means the next scroll to the end triggers another load.
        row(shows, 0);
        // The second page adds two shows, so row 12 is now the thirteenth show.
        View thirteenth = row(moreRows(shows, 14 + 1), 12);
        assertEquals("我的图文秀 13", ((TextView) thirteenth.findViewById(R.id.tv_title)).getText().toString());

        MyFragment bin = page(4);
        assertEquals(View.VISIBLE, bin.getView().findViewById(R.id.delete_msg).getVisibility());
        // The recycle bin holds two shows. Its rows offer recover and hide delete, view, edit and
        // share.
        View row = row(rows(bin, 2 + 1), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_replay).getVisibility());
        for (int button : new int[]{R.id.img_delete, R.id.img_view, R.id.img_edit, R.id.img_share}) {
            assertEquals(View.GONE, row.findViewById(button).getVisibility());
        }
    }

    @Test
    public void deleteAndRecoverMoveTheShowAndFailuresAreReported() throws Exception {
        openUserPage();
        // All fourteen shows are loaded before the first one is deleted.
        moreRows(rows(page(1), 12 + 1), 14 + 1);
        tap(rows(page(1), 14 + 1), 0, R.id.img_delete);
        Testing.until(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the list starts again from its first page. The second page now holds
        // one show, so row 12 is the fourteenth.
        View thirteenth = row(moreRows(rows(page(1), 12 + 1), 13 + 1), 12);
        assertEquals("我的图文秀 14", ((TextView) thirteenth.findViewById(R.id.tv_title)).getText().toString());

        // Kept as a controller so this activity can be torn down while its recover request is
        // held.
        ActivityController<UserActivity> leaving = Robolectric.buildActivity(UserActivity.class).setup();
        user = leaving.get();
        MyFragment bin = page(4);
        // The deleted show joins the two already in the bin.
        RecyclerView deleted = rows(bin, 3 + 1);
        // MyFragment's private client is swapped by reflection, and the same Field is reused on
        // the later fragment.
        Field client = MyFragment.class.getDeclaredField("client");
        client.setAccessible(true);
        CompletableFuture<Void> left = new CompletableFuture<>();
        // The interceptor blocks the request's thread on left, so the response can arrive only
        // after the activity has been destroyed.
        client.set(bin, new OkHttpClient.Builder().addInterceptor(chain -> {
            left.join();
            return chain.proceed(chain.request());
        }).build());
        tap(deleted, 2, R.id.img_replay);
        leaving.pause().stop().destroy();
        left.complete(null);
        // The recover is still reported after its activity is gone.
        Testing.until(() -> "恢复成功！".equals(ShadowToast.getTextOfLatestToast()));
        user = Robolectric.buildActivity(UserActivity.class).setup().get();
        moreRows(rows(page(1), 12 + 1), 14 + 1);
        bin = page(4);
        // After recovery, the first tab again loads fourteen shows over two pages, and the bin is
        // back to two.
        deleted = rows(bin, 2 + 1);

        // With no host resolvable, the recover fails and the fragment reports a generic failure.
        client.set(bin, Testing.offline());
        tap(deleted, 0, R.id.img_replay);
        Testing.until(() -> "操作失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowsOpenViewEditAndShare() throws Exception {
        openUserPage();
        RecyclerView list = rows(page(2), 2 + 1);
        tap(list, 0, R.id.img_view);
        Intent view = shadowOf(user).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), view.getComponent().getClassName());
        // The show's id, 321, appears in the view URL, the edit URL and the cover URL below.
        assertEquals(400, view.getIntExtra("type", 0));
        assertEquals("http://r.xiumi.us/board/v5/show/321", view.getStringExtra("url"));

        tap(list, 0, R.id.img_edit);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(user).getNextStartedActivity()).setup().get();
        assertEquals(Constants.EDIT_URL + "321", shadowOf((WebView) edit.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("我的场景 1", ((Toolbar) edit.findViewById(R.id.toolbar)).getTitle().toString());
        // The editor puts the stored session into WebView's cookie store for the site's base URL.
        assertEquals(BaseApplication.getString("set-cookie"), CookieManager.getInstance().getCookie(Constants.BASE_URL));

        tap(list, 0, R.id.img_share);
        Intent chooser = shadowOf(user).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我的场景 1", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text has three lines: a fixed caption, the show URL and the cover image URL.
        assertEquals("我的作品\nhttp://r.xiumi.us/board/v5/show/321\nhttp://img.xiumi.us/cover/321.png", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void picturesListTheUsersImagesAndTheNextPage() throws Exception {
        Testing.login();
        PictureActivity pictures = Robolectric.buildActivity(PictureActivity.class).setup().get();
        RecyclerView list = (RecyclerView) pictures.findViewById(R.id.recyclerView);
        // Counts here have no footer added: twelve, then fourteen after the next page.
        Testing.until(() -> list.getAdapter().getItemCount() == 12);
        moreRows(list, 14);

        BaseApplication.putString("set-cookie", "xiumi_sid=expired");
        // A fresh PictureActivity requests with the expired session and reports HTTP 401.
        Robolectric.buildActivity(PictureActivity.class).setup();
        Testing.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("HTTP 401"));
    }
}

/*
 * Exercises StyleActivity, which picks its list from the "title" extra: paging by twelve with a
 * footer row, the end of the list, the tag sheet and opening a style's page. open() sets style and
 * list, which every other helper and test reads, and waits for the first page.
 */
package com.dradeno.xiumi.ui.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.dradeno.xiumi.R;
import com.dradeno.xiumi.Testing;
import com.dradeno.xiumi.api.CommonApi;
import com.dradeno.xiumi.api.Networks;
import com.dradeno.xiumi.global.Constants;
import com.dradeno.xiumi.ui.DetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import site.XiumiSite;

@RunWith(RobolectricTestRunner.class)
public class StyleActivityTest {
    private StyleActivity style;
    private RecyclerView list;

    @Before
    public void site() throws Exception {
        XiumiSite.startOnce();
    }

    private void open(String title) throws Exception {
        style = Robolectric.buildActivity(StyleActivity.class, new Intent().putExtra("title", title)).setup().get();
        list = (RecyclerView) style.findViewById(R.id.recyclerViewStyle);
        Testing.until(() -> list.getAdapter() != null);
    }

    /**
     * An id of 0 reads the item view itself as the text, since tag rows are plain TextViews.
     */
    private String text(RecyclerView recyclerView, int position, int id) {
        android.view.View view = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    /**
     * Scrolls to the end, where the list asks for the next page, and waits for the footer's answer.
     */
    private void loadMore(final String footer) throws Exception {
        // Scrolling to the footer row starts the next page's request.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(style.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Testing.until(() -> {
            RecyclerView.Adapter adapter = list.getAdapter();
            // A fresh holder is created and bound for the last position on each check, so the
            // footer's current text is read whether or not it is on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1));
            adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
            return ((TextView) holder.itemView).getText().toString().equals(footer);
        });
    }

    @Test
    public void paperListPagesByTwelveDropsContestEntriesAndEnds() throws Exception {
        open("风格排版");
        // Twelve styles plus the footer.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("风格排版 01", text(list, 0, R.id.tv_title));
        Field api = Networks.class.getDeclaredField("commonApi");
        api.setAccessible(true);
        Object site = api.get(Networks.getInstance());
        // Networks' private commonApi is swapped by reflection for one built on an offline client,
        // so the next-page request fails. The finally block puts the original back for later
        // tests, even if the wait fails.
        api.set(Networks.getInstance(), new Retrofit.Builder().baseUrl(Constants.BASE_URL)
                .client(Testing.offline())
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(CommonApi.class));
        try {
            loadMore("上拉加载更多...");
        } finally {
            api.set(Networks.getInstance(), site);
        }
        // The failed request adds nothing, and the footer keeps its prompt.
        assertEquals(13, list.getAdapter().getItemCount());
        // Returning to the top and idling lets the next scroll to the end ask for the page again.
        list.scrollToPosition(0);
        shadowOf(style.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        loadMore("上拉加载更多...");
        // The second page adds eleven styles: 12 + 11 + 1 footer gives 24 rows.
        assertEquals(12 + 11 + 1, list.getAdapter().getItemCount());
        loadMore("没有更多");
        // At the end the footer changes to "没有更多" and no rows are added, so the count stays at 24.
        assertEquals(24, list.getAdapter().getItemCount());
    }

    @Test
    public void showListHoldsBookletsAndTablets() throws Exception {
        open("风格秀");
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("风格秀 01", text(list, 0, R.id.tv_title));
        loadMore("上拉加载更多...");
        // The second page of this list adds two, giving 14 styles plus the footer.
        assertEquals(14 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void tagSheetReplacesListWithTaggedShows() throws Exception {
        open("风格排版");
        Toolbar toolbar = (Toolbar) style.findViewById(R.id.toolbar);
        // The tag menu item opens a sheet whose rows are the tag array, in order.
        toolbar.getMenu().performIdentifierAction(R.id.menu_tag, 0);
        shadowOf(style.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView tags = (RecyclerView) sheet.findViewById(R.id.recyclerViewTag);
        assertEquals(style.getResources().getStringArray(R.array.tag).length, tags.getAdapter().getItemCount());
        assertEquals("节日", text(tags, 0, 0));
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(sheet.isShowing());
        assertEquals("节日", toolbar.getTitle().toString());
        // Choosing a tag closes the sheet, sets the toolbar title to the tag and replaces the list
        // with six rows, starting from "风格排版 06".
        Testing.until(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("风格排版 06", text(list, 0, R.id.tv_title));
        // Scrolling to the last of the six, with looper time and a real pause for any request,
        // must not add rows.
        list.smoothScrollToPosition(5);
        shadowOf(style.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Thread.sleep(500);
        shadowOf(style.getMainLooper()).idle();
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void tappedStyleOpensItsShowPage() throws Exception {
        open("风格排版");
        // Position 1 is the second style, whose page URL ends in 102.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(style).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals("http://r.xiumi.us/board/v5/show/102",
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("风格排版 02", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
    }
}

/*
 * Shows a two-column grid of style items, loaded in pages of 12 through StylePresenter. The
 * "title" extra chooses between two feeds. initView reads the title and builds the toolbar and
 * grid, and initLoad requests offset 0, which is answered by loadSuccess creating the adapter.
 * Once scrolling stops at the last item, the scroll listener requests the next offset, and
 * loadMoreSuccess or onRequestError settles it. Choosing a tag from the toolbar's bottom sheet
 * replaces the list through loadTagSuccess, which also drops paging. The offset, loadingMore and
 * apater fields tie these callbacks together.
 */
package com.dradeno.xiumi.ui.style;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.dradeno.xiumi.R;
import com.dradeno.xiumi.adapter.BottomListAdapter;
import com.dradeno.xiumi.adapter.StyleApater;
import com.dradeno.xiumi.beans.StyleBeans;
import com.dradeno.xiumi.mvpframe.base.BaseFrameActivity;
import com.dradeno.xiumi.ui.DetailActivity;

import java.util.Arrays;

public class StyleActivity extends BaseFrameActivity<StylePresenter, StyleModel>
        implements StyleContract.View, Toolbar.OnMenuItemClickListener {

    private RecyclerView recyclerView;
    /**
     * Offset of the last page requested: it starts at 0 for the first load and moves by 12 on each
     * load-more.
     */
    private int offset = 0;
    /**
     * True from a load-more request until its answer, so a failure can give its offset back.
     */
    private boolean loadingMore;
    private StyleApater apater;
    private int lastVisibleItem;
    private GridLayoutManager gridLayoutManager;
    /**
     * Read from the "title" extra; its text decides which feed both the first and later pages come
     * from.
     */
    private String title;
    private Bundle data;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style);
    }

    @Override
    public void initView() {
        super.initView();
        // With no extras, data and title stay null and initLoad sends no request, so the grid
        // stays empty.
        data = getIntent().getExtras();
        if (data != null) {
            title = data.getString("title");
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(toolbar, title, true);
        toolbar.inflateMenu(R.menu.tag_menu);
        toolbar.setOnMenuItemClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewStyle);


        // Two columns, scrolling vertically and not reversed; the scroll listener also uses this
        // manager to find the last visible position.
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void initListener() {
        super.initListener();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // apater is null until the first load answers, so scrolling before that requests
                // nothing.
                if (apater != null) {
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    // Example: if getItemCount() is 13, position 12 must be visible when scrolling
                    // stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == apater.getItemCount()) {
                        // LOADING_MORE is set before the request; loadMoreSuccess later sets
                        // PULLUP_LOAD_MORE or NO_MORE.
                        apater.changeMoreStatus(StyleApater.LOADING_MORE);
                        // The check runs before the increment, so the last offset requested is 504
                        // (492 + 12); after that only NO_MORE is set.
                        if (offset <= 500) {
                            offset += 12;
                            loadingMore = true;
                            // Uses the same title test as initLoad, so later pages come from the
                            // feed that supplied the first page.
                            if (title.equals("风格排版")) {
                                // The offset is sent as text, e.g. "12" and then "24".
                                mPresenter.getDataList("12", offset + "");
                            } else {
                                mPresenter.getXiuDataList("12", offset + "");
                            }
                        } else {
                            apater.changeMoreStatus(StyleApater.NO_MORE);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void initLoad() {
        super.initLoad();
        if (data != null) {
            if (title.equals("风格排版")) {
                // Offset "0" makes the presenter route the answer to loadSuccess rather than
                // loadMoreSuccess.
                mPresenter.getDataList("12", "0");
            } else {
                mPresenter.getXiuDataList("12", "0");
            }

        }
    }

    @Override
    public void loadSuccess(final StyleBeans beans) {

        // A new adapter replaces any earlier one; it is built with 1 as its third argument, where
        // the tag list uses 0.
        apater = new StyleApater(this, beans.getData(), 1);
        recyclerView.setAdapter(apater);
        apater.setOnItemClickListener(new StyleApater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The click reads the item from this response's list and passes its url, its id as
                // text, its title and type 200 to DetailActivity.
                bundle.putString("url", beans.getData().get(position).getShow_url());
                bundle.putString("page_id", beans.getData().get(position).getShow_id() + "");
                bundle.putString("page_name", beans.getData().get(position).getTitle());
                bundle.putInt("type", 200);
                openActivity(DetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void loadMoreSuccess(StyleBeans beans) {
        // An empty page sets NO_MORE; otherwise the items are appended and the status returns to
        // PULLUP_LOAD_MORE.
        loadingMore = false;
        if (beans.getData().size() == 0) {
            apater.changeMoreStatus(StyleApater.NO_MORE);
        } else {
            apater.addMoreItem(beans.getData());
            apater.changeMoreStatus(StyleApater.PULLUP_LOAD_MORE);
        }
    }

    @Override
    public void loadTagSuccess(final StyleBeans beans) {
        // Replaces the grid's adapter with the tag results.
        apater = new StyleApater(this, beans.getData(), 0);
        recyclerView.setAdapter(apater);
        apater.setOnItemClickListener(new StyleApater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("url", beans.getData().get(position).getShow_url());
                bundle.putString("page_id", beans.getData().get(position).getShow_id() + "");
                bundle.putString("page_name", beans.getData().get(position).getTitle());
                bundle.putInt("type", 200);
                openActivity(DetailActivity.class, bundle);
            }
        });
        // The tag list has no footer and no next page, so the load-more listener goes.
        recyclerView.clearOnScrollListeners();
    }

    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        // A failed load-more gives its offset back, and the footer returns to PULLUP_LOAD_MORE.
        if (loadingMore) {
            loadingMore = false;
            // Example: if the request for offset 24 fails, offset goes back to 12, so the next
            // scroll asks for 24 again.
            offset -= 12;
            apater.changeMoreStatus(StyleApater.PULLUP_LOAD_MORE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_tag) {
            openBottom();
        }
        return false;
    }

    private void openBottom() {
        // Inflated with no parent, because the view's container is the bottom sheet dialog set
        // just below.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_bottom, null);

        RecyclerView recyclerViewTag = (RecyclerView) view.findViewById(R.id.recyclerViewTag);
        recyclerViewTag.setItemAnimator(new DefaultItemAnimator());
        // Tags are laid out three per row.
        recyclerViewTag.setLayoutManager(new GridLayoutManager(this, 3));

        // Tags come from the R.array.tag resource, and an adapter position maps directly to an
        // index in this array.
        final String[] tags = getResources().getStringArray(R.array.tag);
        BottomListAdapter adapter = new BottomListAdapter(this, Arrays.asList(tags));
        recyclerViewTag.setAdapter(adapter);

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
        adapter.setOnItemClickListener(new BottomListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The presenter delivers tag results through loadTagSuccess.
                mPresenter.showByTag(tags[pos]);
                dialog.dismiss();
                // The toolbar then shows the chosen tag in place of the feed title.
                toolbar.setTitle(tags[pos]);
            }
        });
    }
}

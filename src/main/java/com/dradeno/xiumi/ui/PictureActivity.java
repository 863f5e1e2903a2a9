/*
 * Shows the user's images in a three-column grid and pages through them, 12 at a time. Page 1
 * loads at start, and the next page is requested with the stored cookie whenever scrolling stops
 * with the last item visible. Replies are appended to one list that backs the inner adapter, and
 * every request goes through an RxManager that cancels them when the activity is destroyed.
 */
package com.dradeno.xiumi.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dradeno.xiumi.R;
import com.dradeno.xiumi.api.Networks;
import com.dradeno.xiumi.base.BaseActivity;
import com.dradeno.xiumi.beans.MyPictureBeans;
import com.dradeno.xiumi.global.BaseApplication;
import com.dradeno.xiumi.mvpframe.rx.RxManager;
import com.dradeno.xiumi.mvpframe.rx.RxSchedulerHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 我的图片：三列网格，滑到底部时加载下一页
 */
public class PictureActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private List<MyPictureBeans.DataBean> pictures = new ArrayList<>();
    private PictureAdapter adapter = new PictureAdapter();
    private RxManager rxManager = new RxManager();
    /**
     * The last page that was loaded; the list pages by page number, from 1.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
    }

    @Override
    public void initView() {
        setToolbar((Toolbar) findViewById(R.id.toolbar), "我的图片", true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked when scrolling settles, so each stop makes at most one request. Example:
                // 12 items with last visible position 11 gives 11 + 1 == 12, so page + 1 loads.
                // With an empty grid the last visible position is -1, so -1 + 1 == 0 matches and
                // page 1 is requested again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && gridLayoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void initLoad() {
        loadPage(1);
    }

    private void loadPage(final int next) {
        // The arguments are the stored cookie, a page size of 12 and the page number, all as
        // strings.
        rxManager.add(Networks.getInstance().getCommonApi()
                .getMyPic(BaseApplication.getString("set-cookie"), "12", next + "")
                .compose(RxSchedulerHelper.<MyPictureBeans>io_main())
                .subscribe(new Subscriber<MyPictureBeans>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only shows a toast; page is unchanged, so reaching the end
                        // again retries the same page.
                        Toast.makeText(PictureActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(MyPictureBeans beans) {
                        // Null or empty data is treated as the end of the list: nothing is added
                        // and page keeps its value.
                        if (beans.getData() != null && beans.getData().size() > 0) {
                            // page is set from the number that was requested, and only once a
                            // reply arrives.
                            page = next;
                            pictures.addAll(beans.getData());
                            // Refreshes the whole grid; the new items were appended at the end.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight, so no callback reaches this activity after it is
        // destroyed.
        rxManager.clear();
    }

    /**
     * An inner class so that it reads pictures directly.
     */
    private class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is created.
            return new RecyclerView.ViewHolder(LayoutInflater.from(PictureActivity.this)
                    .inflate(R.layout.item_picture, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The item root is cast to ImageView, so the root of item_picture must be one; the
            // placeholder shows until Glide has loaded the URL.
            Glide.with(PictureActivity.this).load(pictures.get(position).getUrl())
                    .placeholder(R.drawable.toolbar_bg).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}

/*
 * Binds a list of MyTuwenBeans.DataBean entries to a RecyclerView and adds one footer row at the
 * end that shows the load-more state. getItemCount adds one slot, and getItemViewType marks the
 * last position as the footer. onCreateViewHolder then inflates item_me or layout_footer, and
 * onBindViewHolder fills whichever holder it receives. addMoreItem and changeMoreStatus change the
 * shared list or the footer state and then rebind everything. Icon taps go to the OnClickListener,
 * and the page value given at construction decides which icons appear.
 */
package com.dradeno.xiumi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradeno.xiumi.R;
import com.dradeno.xiumi.beans.MyTuwenBeans;

import java.util.List;

public class MeAdapter extends RecyclerView.Adapter {
    /**
     * Load-more states passed to changeMoreStatus; each one selects the footer text in
     * onBindViewHolder.
     */
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_MORE = 2;
    /**
     * View types produced by getItemViewType; onCreateViewHolder branches on them to choose a
     * layout.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Starts at PULLUP_LOAD_MORE, so the footer shows the pull-up prompt until changeMoreStatus is
     * called.
     */
    private int load_more_status = PULLUP_LOAD_MORE;
    private Context context;
    /**
     * Holds the caller's list itself, so addMoreItem appends to the same list the caller passed
     * in.
     */
    private List<MyTuwenBeans.DataBean> list;
    private int page;//为4时只显示重新提交按钮

    public MeAdapter(Context context, List<MyTuwenBeans.DataBean> list, int page) {
        this.context = context;
        this.list = list;
        this.page = page;
    }

    /**
     * Receives icon taps; when it is null outside page 4, no handlers are attached to the action
     * icons.
     */
    private OnClickListener onClickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields TYPE_ITEM or TYPE_FOOTER, so one of the two branches below
        // assigns the holder.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            holder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_me, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            holder = new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_footer, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyHolder) {
            final MyHolder viewHolder = (MyHolder) holder;
            // Picks the image source: an empty cover loads the bundled logo, a value starting with
            // "http" is used as is, and anything else gets "http:" prepended, so a value beginning
            // with // gains a scheme.
            if (!TextUtils.isEmpty(list.get(position).getCover())) {
                if (list.get(position).getCover().startsWith("http")) {
                    // Network covers are requested at 300x300 and show the placeholder drawable
                    // until loading finishes.
                    Glide.with(context).load(list.get(position).getCover()).
                            override(300, 300).
                                    placeholder(R.drawable.toolbar_bg).
                                    into(viewHolder.item_img);
                } else {
                    Glide.with(context).load("http:" + list.get(position).getCover()).
                            override(300, 300).
                                    placeholder(R.drawable.toolbar_bg).
                                    into(viewHolder.item_img);
                }
            } else {
                Glide.with(context).load(R.mipmap.xiumi_logo).override(300, 300)
                        .into(viewHolder.item_img);
            }
            if (!TextUtils.isEmpty(list.get(position).getTitle())) {
                viewHolder.tv_title.setText(list.get(position).getTitle());
            } else {
                viewHolder.tv_title.setText("无标题");
            }
            // Shows only the first ten characters of saved_at.
            viewHolder.tv_time.setText(list.get(position).getSaved_at().substring(0, 10));
            viewHolder.tv_hit_count.setText("浏览量：" + list.get(position).getHit_count());
            // Copied into a final local so the anonymous listeners below use the show_id from the
            // time of binding.
            final int id = list.get(position).getShow_id();
            // On page 4 the four action icons are hidden and only replay is shown. Replay reports
            // getDeleted_show_id instead of the show_id captured above.
            if (page == 4) {
                viewHolder.img_delete.setVisibility(View.GONE);
                viewHolder.img_share.setVisibility(View.GONE);
                viewHolder.img_edit.setVisibility(View.GONE);
                viewHolder.img_view.setVisibility(View.GONE);
                viewHolder.img_replay.setVisibility(View.VISIBLE);
                viewHolder.img_replay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickListener.onReplayClick(position, view, list.get(position).getDeleted_show_id());
                    }
                });
            } else {

                // Handlers are attached only when a listener exists. Each handler captures the
                // position from the time of binding, so it reports where the row sat when it was
                // last bound.
                if (onClickListener != null) {

                    viewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickListener.onDeleteClick(position, view, id);
                        }
                    });
                    viewHolder.img_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickListener.onViewClick(position, view, id);
                        }
                    });
                    viewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickListener.onEditClick(position, view, id);
                        }
                    });
                    viewHolder.img_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickListener.onShareClick(position, view, id);
                        }
                    });
                }
            }

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Any status other than the three constants leaves the footer text as the layout or
            // the previous bind left it.
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footViewHolder.foot_view_item_tv.setText("上拉加载更多...");
                    break;
                case LOADING_MORE:
                    footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");
                    break;
                case NO_MORE:
                    footViewHolder.foot_view_item_tv.setText("没有更多");
                    break;
            }
        }


    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer. With an empty list the count is 1, and position 0 is the
        // footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. With 5 items the count is 6, so position 5 gives
        // TYPE_FOOTER and positions 0 to 4 give TYPE_ITEM.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Looks up the item_me child views once per holder so binding can reuse them.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView item_img;
        private TextView tv_title, tv_time, tv_hit_count;
        private ImageView img_delete, img_view, img_edit, img_share, img_replay;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_hit_count = (TextView) itemView.findViewById(R.id.tv_hit_count);
            item_img = (ImageView) itemView.findViewById(R.id.img_cover);
            img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
            img_share = (ImageView) itemView.findViewById(R.id.img_share);
            img_edit = (ImageView) itemView.findViewById(R.id.img_edit);
            img_view = (ImageView) itemView.findViewById(R.id.img_view);
            img_replay = (ImageView) itemView.findViewById(R.id.img_replay);
        }
    }

    //加入newDatas，并刷新UI
    public void addMoreItem(List<MyTuwenBeans.DataBean> newDatas) {
        // The full notifyDataSetChanged rebinds every row, and the footer moves to the new last
        // position.
        list.addAll(newDatas);
        notifyDataSetChanged();
    }

    //改变加载更多的状态
    public void changeMoreStatus(int status) {
        // The value is stored without checking, and the rebind makes the footer show the matching
        // text.
        load_more_status = status;
        notifyDataSetChanged();
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView foot_view_item_tv;

        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
        }
    }

    /**
     * Rows bound before this call get no action handlers until they are bound again.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Each callback gets the adapter position, the tapped view and an id: show_id for the four
     * actions and deleted_show_id for replay.
     */
    public interface OnClickListener {
        public void onDeleteClick(int position, View view, int id);

        public void onViewClick(int position, View view, int id);

        public void onEditClick(int position, View view, int id);

        public void onShareClick(int position, View view, int id);

        public void onReplayClick(int position, View view, int id);
    }
}

/*
 * Shows StyleBeans.DataBean entries as cover, title and description rows, followed by a load-more
 * footer only when type is 1. getItemCount and getItemViewType both check type, so the footer slot
 * exists only in that mode, and onCreateViewHolder inflates item_style or layout_footer to match.
 * Binding casts the context to Activity and leaves item rows unfilled while that Activity is
 * finishing. addMoreItem and changeMoreStatus update the shared list or the footer state and call
 * notifyDataSetChanged, and row taps are passed to the OnItemClickListener.
 */
package com.dradeno.xiumi.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradeno.xiumi.R;
import com.dradeno.xiumi.beans.StyleBeans;

import java.util.List;

public class StyleApater extends RecyclerView.Adapter {
    public static final int PULLUP_LOAD_MORE = 0;
    public static final int LOADING_MORE = 1;
    public static final int NO_MORE = 2;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Footer state, using the same three constants as the public fields above.
     */
    private int load_more_status = PULLUP_LOAD_MORE;
    private Context context;
    /**
     * Holds the caller's list itself, so addMoreItem appends to the same list the caller passed
     * in.
     */
    private List<StyleBeans.DataBean> list;
    private int type;//为1时带加载更多的底部，其他不带

    public StyleApater(Context context, List<StyleBeans.DataBean> dataBeen, int type) {
        this.context = context;
        this.list = dataBeen;
        this.type = type;
    }

    /**
     * Rows bound while this is null get no click handler until they are bound again.
     */
    private OnItemClickListener onItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM) {
            holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_style, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            holder = new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_footer, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            // The adapter's context has to be an Activity because it is cast here. While it is
            // finishing, the row's views are left as they were.
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                // A cover that does not start with "http" gets "http:" prepended, and images are
                // requested at 200x200 with a placeholder.
                if (list.get(position).getCover().startsWith("http")) {
                    Glide.with(context).load(list.get(position).getCover()).override(200, 200).placeholder(R.drawable.toolbar_bg).into(viewHolder.item_img);
                } else {
                    Glide.with(context).load("http:" + list.get(position).getCover()).override(200, 200).placeholder(R.drawable.toolbar_bg).into(viewHolder.item_img);
                }
                viewHolder.tv_title.setText(list.get(position).getTitle());
                viewHolder.tv_desc.setText(list.get(position).getDesc());
                if (onItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the holder's layout position at click time instead of the
                            // bound position, so the reported index follows the holder's current
                            // slot.
                            int pos = holder.getLayoutPosition();
                            onItemClickListener.onItemClick(holder.itemView, pos);
                        }
                    });
                }
            }

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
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
        // When type is 1, 8 items give a count of 9 with the footer at position 8. Any other type
        // gives 8 and no footer.
        return type == 1 ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // type is checked first, so without a footer the last row stays TYPE_ITEM.
        return type == 1 && position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_img;
        private TextView tv_title;
        private TextView tv_desc;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            item_img = (ImageView) itemView.findViewById(R.id.img_cover);
        }
    }

    //加入newDatas，并刷新UI
    public void addMoreItem(List<StyleBeans.DataBean> newDatas) {
        // Appends to the shared list, and the full rebind moves the footer, if present, to the new
        // end.
        list.addAll(newDatas);
        notifyDataSetChanged();
    }

    //改变加载更多的状态
    public void changeMoreStatus(int status) {
        // The new status is visible only when type is 1, since otherwise there is no footer row to
        // rebind.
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }
}

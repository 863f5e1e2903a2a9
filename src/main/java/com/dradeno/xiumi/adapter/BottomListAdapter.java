/*
 * Shows a list of strings as tag rows in a RecyclerView and reports taps to one optional listener.
 * Each row inflates item_tag and uses its root directly as the label, and a tap passes the clicked
 * view and the row's current position to whatever listener setOnItemClickListener installed last.
 */
package com.dradeno.xiumi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradeno.xiumi.R;

import java.util.List;

/**
 * 底部弹窗中的标签列表
 */
public class BottomListAdapter extends RecyclerView.Adapter<BottomListAdapter.TagHolder> {
    private Context context;
    private List<String> list;
    private OnItemClickListener onItemClickListener;

    public BottomListAdapter(Context context, List<String> list) {
        this.context = context;
        // The list is kept by reference, so changes to it show only after the adapter is notified.
        this.list = list;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        holder.tv_tag.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (onItemClickListener != null) {
                    // The position is read from the holder when the tap happens, not captured at
                    // bind time, so it stays correct if rows shift before the tap.
                    onItemClickListener.onItemClick(view, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class TagHolder extends RecyclerView.ViewHolder {
        private TextView tv_tag;

        TagHolder(View itemView) {
            super(itemView);
            // The root of item_tag must itself be a TextView, or this cast throws.
            tv_tag = (TextView) itemView;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}

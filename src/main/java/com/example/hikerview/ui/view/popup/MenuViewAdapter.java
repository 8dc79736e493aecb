/*
 * Binds each IconTitle to an inflated item layout, setting its icon resource and title. Clicks are
 * wired through LongOperationAdapter.bindClicks, so the listener gets the view and the current
 * position. getDividerItem supplies the spacing around every item.
 */
package com.example.hikerview.ui.view.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.hikerview.R;
import com.example.hikerview.constants.ArticleColTypeEnum;
import com.example.hikerview.ui.browser.model.IconTitle;
import com.example.hikerview.ui.home.view.LongOperationAdapter;

import java.util.List;

/**
 * Menu items, each an icon over its title, four in a row of the popup's 60-column grid.
 */
public class MenuViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<IconTitle> list;
    private final OnItemClickListener onItemClickListener;

    public MenuViewAdapter(Activity activity, List<IconTitle> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same view type, so all holders are interchangeable when recycled.
        return ArticleColTypeEnum.ICON_4.getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark_folder, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView icon = holder.itemView.findViewById(R.id.item_icon);
        TextView title = holder.itemView.findViewById(R.id.item_title);
        icon.setImageResource(list.get(position).getIcon());
        title.setText(list.get(position).getTitle());
        // Passed straight to bindClicks, since the nested listener interface extends
        // LongOperationAdapter's.
        LongOperationAdapter.bindClicks(holder, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public RecyclerView.ItemDecoration getDividerItem() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets are raw pixels, not dp, and two neighbouring items end up 16 pixels
                // apart.
                outRect.set(8, 8, 8, 8);
            }
        };
    }

    /**
     * Adds no methods, so bindClicks accepts an implementation of it directly.
     */
    public interface OnItemClickListener extends LongOperationAdapter.OnItemClickListener {
    }
}

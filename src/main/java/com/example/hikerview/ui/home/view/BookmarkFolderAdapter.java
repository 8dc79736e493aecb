/*
 * Binds a list of Bookmark objects into RecyclerView cards, each showing a title and an icon
 * loaded with Glide. Folders and entries without a URL get a fixed folder drawable. Links use
 * their stored icon, or a favicon path derived from the URL, with a local drawable shown while it
 * loads. A click is forwarded to an OnItemClickListener with the holder's current adapter
 * position, and the owner uses that position to index the same list.
 */
package com.example.hikerview.ui.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.hikerview.R;
import com.example.hikerview.model.Bookmark;
import com.example.hikerview.ui.GlideApp;
import com.example.hikerview.ui.GlideRequest;
import com.example.hikerview.utils.StringUtil;

import java.net.URI;
import java.util.List;

public class BookmarkFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * The list is kept by reference, so the positions reported to the listener index into this
     * same list.
     */
    private List<Bookmark> list;
    private OnItemClickListener onItemClickListener;
    private boolean center;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BookmarkFolderAdapter(Context context, List<Bookmark> list, OnItemClickListener onItemClickListener, boolean center) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.center = center;
    }

    public BookmarkFolderAdapter(Context context, List<Bookmark> list, OnItemClickListener onItemClickListener) {
        this(context, list, onItemClickListener, true);
    }

    protected boolean reSetTextColor = true;

    private int[] icons = new int[]{R.drawable.tree2, R.drawable.tree1, R.drawable.tree3, R.drawable.tree4};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is only one view type, so viewType is ignored and every row inflates the folder
        // item layout.
        return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_bookmark_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            Bookmark bookmark = list.get(position);
            titleHolder.title.setText(bookmark.getTitle());
            // An empty URL is drawn as a folder even when isDir is false.
            if (StringUtil.isEmpty(bookmark.getUrl()) || bookmark.isDir()) {
                Glide.with(context).load(R.drawable.ic_bookmark_folder).into(titleHolder.item_icon);
            } else {
                String url = bookmark.getIcon();
                // With no stored icon, the code keeps the scheme and host of the URL and replaces
                // the path with /favicon.ico. So every page on one host maps to that host's root
                // favicon.
                if (StringUtil.isEmpty(url)) {
                    try {
                        URI myUri = URI.create(bookmark.getUrl());
                        url = myUri.getScheme() + "://" + myUri.getHost() + "/favicon.ico";
                    } catch (Exception e) {
                        e.printStackTrace();
                        url = StringUtil.getHomeUrl(bookmark.getUrl()) + "/favicon.ico";
                    }
                }
                // The local bookmark drawable is loaded as the thumbnail, so it shows until the
                // remote icon arrives, which is then cropped to a circle.
                GlideRequest<Drawable> thumbnail = GlideApp.with(context)
                        .asDrawable()
                        .load(R.drawable.ic_bookmark_url);
                Glide.with(context)
                        .load(url)
                        .thumbnail(thumbnail)
                        .apply(new RequestOptions().circleCrop())
                        .into(titleHolder.item_icon);
            }

            //item点击事件
            titleHolder.item_bg.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that has moved reports its current index. A negative value means the
                    // holder is detached from the data, and the click is dropped.
                    if (titleHolder.getAdapterPosition() >= 0) {
                        onItemClickListener.onClick(view, titleHolder.getAdapterPosition());
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return list == null ? 0 : list.size();
    }

    //标题
    private class TitleHolder extends RecyclerView.ViewHolder {
        CardView item_bg;
        ImageView item_icon;
        TextView title;

        /**
         * Each holder finds the card, icon and title views once, so binding only has to set their
         * content.
         */
        TitleHolder(View itemView) {
            super(itemView);
            item_bg = itemView.findViewById(R.id.item_bg);
            item_icon = itemView.findViewById(R.id.item_icon);
            title = itemView.findViewById(R.id.item_title);
        }
    }

    public interface OnItemClickListener {
        //item点击事件
        void onClick(View view, int position);
    }
}

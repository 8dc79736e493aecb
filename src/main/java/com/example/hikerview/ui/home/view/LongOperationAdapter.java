/*
 * Renders each string of a list as a centered, padded TextView built in code, with no layout file.
 * Click wiring lives in the static bindClicks, so other adapters such as MenuViewAdapter reuse it
 * with their own listener. The list is kept by reference, so a caller that changes it must call
 * notifyDataSetChanged itself, as VideoCacheWhiteListPopup does.
 */
package com.example.hikerview.ui.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One text per item.
 */
public class LongOperationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<String> list;
    private OnItemClickListener onItemClickListener;

    public LongOperationAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(24, 24, 24, 24);
        textView.setTextColor(0xFF212121);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position));
        // Rebinding replaces the listeners on every bind, so a recycled view reports to the
        // current listener. The listener must be set before items bind, because the lambdas
        // capture whatever it is at that moment.
        bindClicks(holder, onItemClickListener);
    }

    /**
     * Reports clicks and long clicks on the holder's view with its current position.
     */
    public static void bindClicks(RecyclerView.ViewHolder holder, OnItemClickListener listener) {
        // getAdapterPosition is read at click time, not bind time, so after inserts or removals it
        // matches the item now shown. It can be NO_POSITION (-1) while a layout is pending.
        holder.itemView.setOnClickListener(v -> listener.onClick(v, holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onLongClick(v, holder.getAdapterPosition());
            // Returning true consumes the long press, so a plain click does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}

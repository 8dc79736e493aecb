/*
 * Binds each ArticleListRule to a CardView from item_bookmark_folder, taking its colours and text
 * from the rule's type and batch-delete flag. Click handling is handed to
 * LongOperationAdapter.bindClicks together with the listener set from outside. The list is held by
 * reference, so the owner's changes appear once the adapter is notified.
 */
package com.example.hikerview.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hikerview.R;
import com.example.hikerview.ui.home.model.ArticleListRule;
import com.example.hikerview.ui.home.view.LongOperationAdapter;

import java.util.List;

/**
 * Rules as tiles. A "TYPE_CODE" item is a type card in its icon colour with its count under the
 * title, a "TYPE_EMPTY_CODE" item an empty filler, and a rule ticked for batch deletion is marked.
 */
public class ArticleListRuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ArticleListRule> list;
    private OnItemClickListener onItemClickListener;

    public ArticleListRuleAdapter(Context context, List<ArticleListRule> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout, so an empty anonymous ViewHolder is enough; child
        // views are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bookmark_folder, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticleListRule rule = list.get(position);
        // The cast requires the layout's root view to be a CardView.
        CardView card = (CardView) holder.itemView;
        TextView title = card.findViewById(R.id.item_title);
        boolean typeCard = "TYPE_CODE".equals(rule.getType());
        card.findViewById(R.id.item_icon).setVisibility(View.GONE);
        // A filler is made INVISIBLE rather than GONE, so it still takes up its grid cell. Every
        // property is set on each bind because holders are recycled, and a value left unset would
        // carry over from a previous rule.
        card.setVisibility("TYPE_EMPTY_CODE".equals(rule.getType()) ? View.INVISIBLE : View.VISIBLE);
        // A type card needs its icon field to hold a colour string that Color.parseColor accepts,
        // such as #FF5722, otherwise binding throws IllegalArgumentException. The type colour wins
        // over the batch tick, and the tick wins over plain white.
        card.setCardBackgroundColor(typeCard ? Color.parseColor(rule.getIcon()) : rule.isBatchDeleting() ? 0xFFFFCDD2 : Color.WHITE);
        title.setTextColor(typeCard ? Color.WHITE : 0xFF212121);
        // A type card puts its url field on a second line, so title 影视 with url 12 shows 影视 above
        // 12. A ticked rule gets a check-mark prefix.
        title.setText(typeCard ? rule.getTitle() + "\n" + rule.getUrl() : rule.isBatchDeleting() ? "✓ " + rule.getTitle() : rule.getTitle());
        // Passes on whichever listener is held at the moment this holder is bound, which may be
        // null.
        LongOperationAdapter.bindClicks(holder, onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener extends LongOperationAdapter.OnItemClickListener {
    }
}

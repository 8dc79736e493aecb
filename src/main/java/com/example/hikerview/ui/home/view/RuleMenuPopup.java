/*
 * A bottom sheet menu of rule operations. onCreate builds a list of IconTitle entries and lays
 * them out in a 60-span grid through MenuViewAdapter. A tapped entry goes to OnItemClickListener
 * after the sheet closes. Which entries appear depends on the operations given to the constructor
 * and on whether the host is MainActivity. An optional horizontal row of extra text operations,
 * registered with addAdditionalOperations before showing, passes the tapped string to a Consumer.
 * All options are read only in onCreate.
 */
package com.example.hikerview.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.function.Consumer;
import com.example.hikerview.R;
import com.example.hikerview.constants.ArticleColTypeEnum;
import com.example.hikerview.ui.browser.model.IconTitle;
import com.example.hikerview.ui.browser.util.CollectionUtil;
import com.example.hikerview.ui.home.MainActivity;
import com.example.hikerview.ui.home.enums.OperationEnum;
import com.example.hikerview.ui.view.popup.MenuViewAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class RuleMenuPopup extends BottomPopupView {
    private RecyclerView recyclerView;
    /**
     * This is null when the Context-only constructor is used. In that case the MainActivity branch
     * never applies, and MenuViewAdapter receives null.
     */
    private Activity activity;
    /**
     * Rebuilt in onCreate and indexed by adapter position on click, so it must match exactly what
     * the adapter displays.
     */
    private List<IconTitle> iconTitles;
    private OnItemClickListener onItemClickListener;
    private MenuViewAdapter adapter;
    private List<OperationEnum> operations;
    private List<String> additionalOperations;
    private Consumer<String> additionalClickListener;

    public List<String> getAdditionalOperations() {
        return additionalOperations;
    }

    public Consumer<String> getAdditionalClickListener() {
        return additionalClickListener;
    }

    public void setAdditionalClickListener(Consumer<String> additionalClickListener) {
        this.additionalClickListener = additionalClickListener;
    }

    /**
     * Returns this so it can be chained before show. A null or empty list leaves the extra row
     * unset.
     */
    public RuleMenuPopup addAdditionalOperations(List<String> additionalOperations, Consumer<String> additionalClickListener) {
        this.additionalOperations = additionalOperations;
        this.additionalClickListener = additionalClickListener;
        return this;
    }

    public RuleMenuPopup(Context context) {
        super(context);
    }

    public RuleMenuPopup(Activity activity, OnItemClickListener onItemClickListener) {
        super(activity);
        this.activity = activity;
        this.onItemClickListener = onItemClickListener;
    }

    public RuleMenuPopup(Activity activity, OnItemClickListener onItemClickListener, List<OperationEnum> operations) {
        super(activity);
        this.activity = activity;
        this.onItemClickListener = onItemClickListener;
        this.operations = operations;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_web_menu_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        iconTitles = new ArrayList<>();
        // With a non-empty operations list, a MainActivity host first gets four fixed entries:
        // edit rule, quick search, share rule and share more. Every given operation then follows
        // in order, duplicates included. Other hosts get only the given operations. Without a
        // list, a fixed twelve-entry menu is used.
        if (CollectionUtil.isNotEmpty(operations)) {
            if (activity instanceof MainActivity) {
                iconTitles.add(new IconTitle(OperationEnum.EDIT_RULE.getIcon(), OperationEnum.EDIT_RULE.getOperation()));
                iconTitles.add(new IconTitle(OperationEnum.QUICK_SEARCH.getIcon(), OperationEnum.QUICK_SEARCH.getOperation()));
                iconTitles.add(new IconTitle(OperationEnum.SHARE_RULE.getIcon(), OperationEnum.SHARE_RULE.getOperation()));
                iconTitles.add(new IconTitle(OperationEnum.SHARE_MORE.getIcon(), OperationEnum.SHARE_MORE.getOperation()));
            }
            for (int i = 0; i < operations.size(); i++) {
                iconTitles.add(new IconTitle(operations.get(i).getIcon(), operations.get(i).getOperation()));
            }

        } else {
            iconTitles.add(new IconTitle(OperationEnum.EDIT_RULE.getIcon(), OperationEnum.EDIT_RULE.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.WEB_EDIT.getIcon(), OperationEnum.WEB_EDIT.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.SHARE_RULE.getIcon(), OperationEnum.SHARE_RULE.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.SHARE_MORE.getIcon(), OperationEnum.SHARE_MORE.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.SET_RULE_TOP.getIcon(), OperationEnum.SET_RULE_TOP.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.SET_RULE_BOTTOM.getIcon(), OperationEnum.SET_RULE_BOTTOM.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.SEND_TO_DESKTOP.getIcon(), OperationEnum.SEND_TO_DESKTOP.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.QUICK_SORT.getIcon(), OperationEnum.QUICK_SORT.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.DELETE_RULE.getIcon(), OperationEnum.DELETE_RULE.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.DELETE_BATCH.getIcon(), OperationEnum.DELETE_BATCH.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.RULE_INFO.getIcon(), OperationEnum.RULE_INFO.getOperation()));
            iconTitles.add(new IconTitle(OperationEnum.CLEAR_CACHE.getIcon(), OperationEnum.CLEAR_CACHE.getOperation()));
        }

        // A 60-span grid lets items take fractions of a row. A span size of 15 fits four items per
        // row, 20 fits three, and 60 fills the row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 60);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup is created before the adapter field is assigned below. Until this
                // popup's adapter is attached, every item takes the full row.
                if (adapter == null || recyclerView.getAdapter() != adapter) {
                    return 60;
                }
                int itemType = adapter.getItemViewType(position);
                // Once the adapter is attached, the span comes from ArticleColTypeEnum for the
                // item type that MenuViewAdapter reports.
                return ArticleColTypeEnum.getSpanCountByItemType(itemType);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MenuViewAdapter(activity, iconTitles, new MenuViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The listener runs only after the sheet has closed, and receives the IconTitle at
                // the tapped position.
                RuleMenuPopup.this.dismissWith(() -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(iconTitles.get(position));
                    }
                });
            }

            @Override
            public void onLongClick(View view, final int position) {
                // A long press closes the sheet without notifying the listener.
                RuleMenuPopup.this.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(adapter.getDividerItem());
        if (CollectionUtil.isNotEmpty(additionalOperations)) {
            RecyclerView additionalRecyclerView = findViewById(R.id.additional_recycler_view);
            // The extra row is made visible only here, scrolls horizontally, and shows each string
            // through LongOperationAdapter.
            additionalRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager additionalManager = new LinearLayoutManager(getContext());
            additionalManager.setOrientation(RecyclerView.HORIZONTAL);
            additionalRecyclerView.setLayoutManager(additionalManager);
            LongOperationAdapter additionalAdapter = new LongOperationAdapter(getContext(), additionalOperations);
            additionalAdapter.setOnItemClickListener(new LongOperationAdapter.OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    try {
                        // Ignores any position outside the current list before indexing it.
                        if (position < 0 || position >= additionalOperations.size()) {
                            return;
                        }
                        // As with the grid, the string is handed to the consumer only after the
                        // sheet has closed.
                        RuleMenuPopup.this.dismissWith(() -> additionalClickListener.accept(additionalOperations.get(position)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            });
            additionalRecyclerView.setAdapter(additionalAdapter);
        }
    }

    @Override
    public BasePopupView show() {
        return super.show();
    }

    @Override
    protected int getPopupHeight() {
        // Sets the sheet height to 60 percent of the screen, for example 1200 px on a 2000 px
        // screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .6f);
    }

    public interface OnItemClickListener {
        void onClick(IconTitle item);
    }
}

/*
 * A centered XPopup whose fields are set through withTitle and with before it is shown. onCreate
 * reads them to fill the title and build a grid of span columns over a LongOperationAdapter. A
 * long click goes to the listener at once and leaves the popup open.
 */
package com.example.hikerview.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hikerview.R;
import com.example.hikerview.ui.home.view.LongOperationAdapter;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

/**
 * Options in a grid under a title. A click dismisses, then reports the option and its position.
 */
public class CustomCenterRecyclerViewPopup extends CenterPopupView {
    private String title;
    private List<String> data;
    private int span;
    private ClickListener clickListener;

    public CustomCenterRecyclerViewPopup(Context context) {
        super(context);
    }

    public CustomCenterRecyclerViewPopup withTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * span must be at least 1, since GridLayoutManager rejects a smaller span count.
     */
    public CustomCenterRecyclerViewPopup with(List<String> data, int span, ClickListener clickListener) {
        this.data = data;
        this.span = span;
        this.clickListener = clickListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bookmark_folder;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.title)).setText(title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), span));
        LongOperationAdapter adapter = new LongOperationAdapter(getContext(), data);
        adapter.setOnItemClickListener(new LongOperationAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // dismissWith runs the callback once the popup has finished dismissing. The text
                // and position are taken from data at click time.
                dismissWith(() -> clickListener.click(data.get(position), position));
            }

            @Override
            public void onLongClick(View view, int position) {
                clickListener.onLongClick(data.get(position), position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public interface ClickListener {
        void click(String text, int position);

        void onLongClick(String text, int position);
    }
}

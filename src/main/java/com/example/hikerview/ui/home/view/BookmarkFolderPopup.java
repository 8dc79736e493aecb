/*
 * A centered XPopup dialog that shows bookmarks in a grid through BookmarkFolderAdapter and
 * reports a tap as the bookmark's URL and position. It is set up with the chained with, useCenter
 * and withTitle calls before it is shown. onCreate reads those fields once to build the list, so
 * later changes do not reach it.
 */
package com.example.hikerview.ui.home.view;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hikerview.R;
import com.example.hikerview.model.Bookmark;
import com.example.hikerview.utils.StringUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.List;

public class BookmarkFolderPopup extends CenterPopupView {
    private ClickListener clickListener;
    private List<Bookmark> data;
    /**
     * Number of grid columns, 2 unless with passes another value. GridLayoutManager rejects values
     * below 1.
     */
    private int span = 2;
    private String title;
    private boolean center = true;

    public interface ClickListener {
        void click(String res, int pos);

    }

    public BookmarkFolderPopup(Context context) {
        super(context);
    }

    public BookmarkFolderPopup with(List<Bookmark> data, int span, ClickListener clickListener) {
        this.data = data;
        this.clickListener = clickListener;
        this.span = span;
        return this;
    }

    public BookmarkFolderPopup useCenter(boolean center) {
        this.center = center;
        return this;
    }

    public BookmarkFolderPopup withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Without a title, the title view keeps whatever text the layout gives it.
        if (StringUtil.isNotEmpty(title)) {
            TextView tv_title = findViewById(R.id.title);
            tv_title.setText(title);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), span));
        // The popup closes first, and the listener runs after the dismissal with
        // data.get(position).getUrl(), which can be empty for folder entries.
        BookmarkFolderAdapter adapter = new BookmarkFolderAdapter(getContext(), data, (view, position) -> dismissWith(() -> clickListener.click(data.get(position).getUrl(), position)), center);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bookmark_folder;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the dialog at 65 percent of screen height, for example 1300 px on a 2000 px screen.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .65f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets XPopup's shared animation duration to 300 after every dismissal. The setter is
        // static, so the change applies to every later popup.
        XPopup.setAnimationDuration(300);
    }
}

/*
 * Stand-in for the XPopup popup library, which is not served as a package (see com.lxj.xpopup.XPopup):
 * a popup is a dimmed layer over the activity's content that holds the layout of getImplLayoutId().
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    protected int gravity = Gravity.CENTER;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setClickable(true);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Nothing in this stub reads this value, so it caps nothing, while XPopup limits the popup's
     * height to a positive value.
     */
    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /**
     * Runs once, at the first show, after the layout of getImplLayoutId() is in place.
     */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (getParent() == null) {
            ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                int height = getPopupHeight() > 0 ? getPopupHeight() : LayoutParams.WRAP_CONTENT;
                addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false),
                        new LayoutParams(LayoutParams.MATCH_PARENT, height, gravity));
            }
            onCreate();
        }
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * The runnable runs right after the view is removed, while XPopup runs it only once the
     * dismiss animation has finished.
     */
    public void dismissWith(Runnable runnable) {
        dismiss();
        if (runnable != null) {
            runnable.run();
        }
    }
}

/*
 * Stand-in for the XPopup popup library, which is not served as a package: the builder shows
 * custom popups, and builds its confirm and list popups in code.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    /**
     * This stand-in shows and dismisses popups at once, without animation.
     */
    public static void setAnimationDuration(int duration) {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The radius is ignored in this stub, while XPopup applies it as the corner radius of its
         * built-in popups.
         */
        public Builder borderRadius(int radius) {
            return this;
        }

        /**
         * Ignored here, while XPopup opens the soft keyboard for the popup's input field when the
         * popup shows.
         */
        public Builder autoOpenSoftInput(boolean autoOpen) {
            return this;
        }

        /**
         * Returns the view untouched, while XPopup first attaches the builder's settings to it.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, confirmListener, null);
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener, OnCancelListener cancelListener) {
            return asConfirm(title, content, "取消", "确定", confirmListener, cancelListener, false);
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText, CharSequence confirmText,
                                       OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean hideCancel) {
            BasePopupView popup = new CenterPopupView(context);
            LinearLayout box = box(popup, title);
            box.addView(text(content));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            TextView cancel = text(cancelText);
            cancel.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> popup.dismissWith(cancelListener == null ? null : cancelListener::onCancel));
            TextView confirm = text(confirmText);
            confirm.setTextColor(Color.BLUE);
            confirm.setOnClickListener(v -> popup.dismissWith(confirmListener == null ? null : confirmListener::onConfirm));
            buttons.addView(cancel);
            buttons.addView(confirm);
            box.addView(buttons);
            return popup;
        }

        public BasePopupView asCenterList(CharSequence title, String[] data, OnSelectListener selectListener) {
            BasePopupView popup = new CenterPopupView(context);
            LinearLayout box = box(popup, title);
            for (int i = 0; i < data.length; i++) {
                int position = i;
                TextView item = text(data[i]);
                item.setOnClickListener(v -> popup.dismissWith(() -> selectListener.onSelect(position, data[position])));
                box.addView(item);
            }
            return popup;
        }

        private LinearLayout box(BasePopupView popup, CharSequence title) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            if (title != null) {
                TextView titleView = text(title);
                titleView.setTextSize(18);
                box.addView(titleView);
            }
            popup.addView(box, new BasePopupView.LayoutParams(BasePopupView.LayoutParams.MATCH_PARENT,
                    BasePopupView.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return box;
        }

        private TextView text(CharSequence text) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(Color.BLACK);
            view.setPadding(32, 24, 32, 24);
            return view;
        }
    }
}

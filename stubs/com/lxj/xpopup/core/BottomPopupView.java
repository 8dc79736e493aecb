/*
 * Stand-in for the XPopup popup library, which is not served as a package (see com.lxj.xpopup.XPopup).
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
        gravity = Gravity.BOTTOM;
    }
}

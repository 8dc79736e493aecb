/*
 * Stand-in for the XPopup popup library, which is not served as a package (see com.lxj.xpopup.XPopup).
 */
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}

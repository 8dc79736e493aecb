/*
 * Stand-in for the XPopup popup library, which is not served as a package (see com.lxj.xpopup.XPopup).
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}

/*
 * Stand-in for the XPopup popup library, which is not served as a package (see com.lxj.xpopup.XPopup).
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}

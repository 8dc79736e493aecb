/*
 * A fixed set of long-press operations, each carrying the Chinese label shown to the user and a
 * drawable resource id for its icon.
 */
package com.example.hikerview.ui.home.enums;

import com.example.hikerview.R;

/**
 * Rule operations of the long-press menu, each with its text and icon.
 */
public enum OperationEnum {
    /**
     * values() returns the constants in this declaration order.
     */
    EDIT_RULE("编辑规则", R.drawable.ic_op_edit_rule),
    WEB_EDIT("Web编辑", R.drawable.ic_op_web_edit),
    SHARE_RULE("分享规则", R.drawable.ic_op_share_rule),
    SHARE_MORE("更多分享", R.drawable.ic_op_share_more),
    SET_RULE_TOP("置顶频道", R.drawable.ic_op_set_rule_top),
    SET_RULE_BOTTOM("置底频道", R.drawable.ic_op_set_rule_bottom),
    SEND_TO_DESKTOP("发送到", R.drawable.ic_op_send_to_desktop),
    QUICK_SORT("快速排序", R.drawable.ic_op_quick_sort),
    DELETE_RULE("删除规则", R.drawable.ic_op_delete_rule),
    DELETE_BATCH("批量删除", R.drawable.ic_op_delete_batch),
    RULE_INFO("网站首页", R.drawable.ic_op_rule_info),
    CLEAR_CACHE("清除缓存", R.drawable.ic_op_clear_cache),
    QUICK_SEARCH("快速搜索", R.drawable.ic_op_quick_search);

    /**
     * operation holds the display label; the constant itself, not this text, is what tells
     * operations apart.
     */
    private final String operation;
    private final int icon;

    OperationEnum(String operation, int icon) {
        this.operation = operation;
        this.icon = icon;
    }

    public String getOperation() {
        return operation;
    }

    public int getIcon() {
        return icon;
    }
}

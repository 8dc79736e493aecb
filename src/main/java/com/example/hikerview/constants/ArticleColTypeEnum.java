/*
 * Maps an item type to how many of the 60 grid columns it spans; ICON_4 takes 15, so four icons
 * fit in one row.
 */
package com.example.hikerview.constants;

/**
 * Item types of a 60-column grid with the span each one takes.
 */
public enum ArticleColTypeEnum {
    ICON_4(1, 15);

    private final int itemType;
    private final int spanCount;

    ArticleColTypeEnum(int itemType, int spanCount) {
        this.itemType = itemType;
        this.spanCount = spanCount;
    }

    public int getItemType() {
        return itemType;
    }

    public static int getSpanCountByItemType(int itemType) {
        for (ArticleColTypeEnum type : values()) {
            if (type.itemType == itemType) {
                return type.spanCount;
            }
        }
        // Any item type not listed spans all 60 columns, so it fills a whole row by itself.
        return 60;
    }
}

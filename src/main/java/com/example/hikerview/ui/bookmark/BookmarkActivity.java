/*
 * Static comparison helpers that each return a negative, zero or positive int, as
 * Comparator.compare does.
 */
package com.example.hikerview.ui.bookmark;

import com.example.hikerview.model.Bookmark;
import com.example.hikerview.ui.home.PinyinUtil;

/**
 * The bookmark orderings that the comparator classes of this package call.
 */
public class BookmarkActivity {
    /**
     * Folders before links.
     */
    static int compareFolderFirst(Bookmark o1, Bookmark o2) {
        // Boolean.compare puts false before true, so swapping the arguments puts dir=true first.
        return Boolean.compare(o2.isDir(), o1.isDir());
    }

    static int compareTitle(Bookmark o1, Bookmark o2) {
        // Both titles go through PinyinUtil.getPinYinBySDK and are then compared ignoring case.
        return PinyinUtil.getPinYinBySDK(o1.getTitle()).compareToIgnoreCase(PinyinUtil.getPinYinBySDK(o2.getTitle()));
    }

    static int compareUrl(Bookmark o1, Bookmark o2) {
        return o1.getUrl().compareToIgnoreCase(o2.getUrl());
    }
}

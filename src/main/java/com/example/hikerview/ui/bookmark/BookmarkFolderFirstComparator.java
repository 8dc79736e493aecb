/*
 * Sorting with this comparator puts every folder ahead of every link. Two folders, or two links,
 * compare as 0, so a stable sort such as List.sort keeps their earlier relative order. For
 * example, INSTANCE.thenComparing(BookmarkTitleComparator.INSTANCE) lists the folders first and
 * orders each group by title.
 */
package com.example.hikerview.ui.bookmark;

import com.example.hikerview.model.Bookmark;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

/**
 * Stateless comparator for Bookmark lists. The actual ordering is decided by
 * BookmarkActivity.compareFolderFirst; this class only adapts it to Comparator.
 */
public final class BookmarkFolderFirstComparator implements Comparator {
    /**
     * Shared singleton. The private constructor blocks other instances, and reuse is harmless
     * since nothing here holds state.
     */
    public static final BookmarkFolderFirstComparator INSTANCE = new BookmarkFolderFirstComparator();

    private BookmarkFolderFirstComparator() {
    }

    @Override
    public final int compare(Object o, Object o1) {
        // Casts both arguments to Bookmark. A list holding any other type fails here with
        // ClassCastException.
        return BookmarkActivity.compareFolderFirst((Bookmark) o, (Bookmark) o1);
    }

    @Override
    public Comparator reversed() {
        // Reversing and chaining are left to the default methods of Comparator, so each derived
        // comparator still calls compare above.
        return Comparator.super.reversed();
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        // The given comparator runs only when compare above returns 0, which means both bookmarks
        // are folders or both are links.
        return Comparator.super.thenComparing(comparator);
    }

    @Override
    public Comparator thenComparing(Function function) {
        // Because the types are raw, the key function's results are cast to Comparable only during
        // the sort, so a key of the wrong type fails at that point with ClassCastException.
        return Comparator.super.thenComparing(function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator.super.thenComparing(function, comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        // Numeric keys are extracted only for pairs that tied in compare, which happens when both
        // bookmarks have the same dir value.
        return Comparator.super.thenComparingDouble(toDoubleFunction);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator.super.thenComparingInt(toIntFunction);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator.super.thenComparingLong(toLongFunction);
    }
}

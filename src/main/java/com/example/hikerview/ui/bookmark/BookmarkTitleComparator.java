/*
 * Sorting with this comparator orders bookmarks by the pinyin form of their titles, ignoring case.
 * Two titles with the same pinyin compare as 0, and a stable sort keeps such bookmarks in their
 * earlier order. For example, INSTANCE.reversed() lists the titles from Z to A instead.
 */
package com.example.hikerview.ui.bookmark;

import com.example.hikerview.model.Bookmark;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

/**
 * Stateless comparator for Bookmark lists. All ordering logic lives in
 * BookmarkActivity.compareTitle, so change the sort order there, not here.
 */
public final class BookmarkTitleComparator implements Comparator {
    /**
     * One shared instance. The private constructor forces callers to reuse it, which works because
     * the class has no fields.
     */
    public static final BookmarkTitleComparator INSTANCE = new BookmarkTitleComparator();

    private BookmarkTitleComparator() {
    }

    @Override
    public final int compare(Object o, Object o1) {
        // Both arguments must be Bookmark. Any other element type throws ClassCastException before
        // any comparison runs.
        return BookmarkActivity.compareTitle((Bookmark) o, (Bookmark) o1);
    }

    @Override
    public Comparator reversed() {
        // Composition methods forward to the default methods of Comparator, so reversed or chained
        // orderings still call compare above.
        return Comparator.super.reversed();
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        // Breaks ties between equal titles; for example,
        // thenComparing(BookmarkUrlComparator.INSTANCE) orders same-title bookmarks by url.
        return Comparator.super.thenComparing(comparator);
    }

    @Override
    public Comparator thenComparing(Function function) {
        // Because the types are raw, the key's Comparable cast happens only during the sort, so a
        // key of the wrong type throws ClassCastException there.
        return Comparator.super.thenComparing(function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator.super.thenComparing(function, comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        // Numeric keys are read only from bookmarks whose titles tied in compare.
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

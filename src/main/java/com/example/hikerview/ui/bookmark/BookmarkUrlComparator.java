package com.example.hikerview.ui.bookmark;

import com.example.hikerview.model.Bookmark;

import java.util.Comparator;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

/**
 * Stateless comparator for Bookmark lists. It delegates entirely to
 * BookmarkActivity.compareUrl, which is where the sort order is defined.
 */
public final class BookmarkUrlComparator implements Comparator {
    /**
     * Sole instance, kept in a static field. The private constructor prevents others, and reuse is
     * fine because there is no state.
     */
    public static final BookmarkUrlComparator INSTANCE = new BookmarkUrlComparator();

    private BookmarkUrlComparator() {
    }

    @Override
    public final int compare(Object o, Object o1) {
        // Requires Bookmark arguments on both sides. Anything else throws ClassCastException
        // before the comparison.
        return BookmarkActivity.compareUrl((Bookmark) o, (Bookmark) o1);
    }

    @Override
    public Comparator reversed() {
        // Composition comes from the default methods of Comparator, so reversed and chained
        // comparators keep calling compare above.
        return Comparator.super.reversed();
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        // Runs only for urls that are equal ignoring case; for example,
        // thenComparing(BookmarkTitleComparator.INSTANCE) orders such bookmarks by title.
        return Comparator.super.thenComparing(comparator);
    }

    @Override
    public Comparator thenComparing(Function function) {
        // With raw types, a key of the wrong type fails only during the sort, where the default
        // method casts it to Comparable.
        return Comparator.super.thenComparing(function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator.super.thenComparing(function, comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        // Numeric keys are extracted only for pairs whose urls tied in compare.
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

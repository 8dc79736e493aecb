package com.example.hikerview.ui.bookmark;

import com.example.hikerview.model.Bookmark;

import java.util.Comparator;
import java.util.Comparator$_CC;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

/**
 * Stateless comparator for Bookmark lists. It delegates entirely to
 * BookmarkActivity._lambda$sortBookmarks$39, which is where the sort order is defined.
 */
public final class _$$Lambda$BookmarkActivity$xaFDxrguhF5b73ifmEnbxi14A4E implements Comparator {
    /**
     * Sole instance, kept in a static field. The private constructor prevents others, and reuse is
     * fine because there is no state.
     */
    public static final _$$Lambda$BookmarkActivity$xaFDxrguhF5b73ifmEnbxi14A4E INSTANCE = new _$$Lambda$BookmarkActivity$xaFDxrguhF5b73ifmEnbxi14A4E();

    private _$$Lambda$BookmarkActivity$xaFDxrguhF5b73ifmEnbxi14A4E() {
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        // Requires Bookmark arguments on both sides. Anything else throws ClassCastException
        // before the comparison.
        return BookmarkActivity._lambda$sortBookmarks$39((Bookmark) o, (Bookmark) o1);
    }

    @Override // java.util.Comparator
    public Comparator reversed() {
        // Composition helpers come from Comparator$_CC, so reversed and chained comparators keep
        // calling compare above.
        return Comparator$_CC.$default$reversed(this);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override // java.util.Comparator
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingDouble(ToDoubleFunction toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override // java.util.Comparator
    public Comparator thenComparingLong(ToLongFunction toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }
}

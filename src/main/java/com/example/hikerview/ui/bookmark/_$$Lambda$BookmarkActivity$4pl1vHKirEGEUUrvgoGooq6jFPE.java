package com.example.hikerview.ui.bookmark;

import com.example.hikerview.model.Bookmark;

import java.util.Comparator;
import java.util.Comparator$_CC;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

/**
 * Stateless comparator for Bookmark lists. All ordering logic lives in
 * BookmarkActivity._lambda$sortBookmarks$38, so change the sort order there, not here.
 */
public final class _$$Lambda$BookmarkActivity$4pl1vHKirEGEUUrvgoGooq6jFPE implements Comparator {
    /**
     * One shared instance. The private constructor forces callers to reuse it, which works because
     * the class has no fields.
     */
    public static final _$$Lambda$BookmarkActivity$4pl1vHKirEGEUUrvgoGooq6jFPE INSTANCE = new _$$Lambda$BookmarkActivity$4pl1vHKirEGEUUrvgoGooq6jFPE();

    private _$$Lambda$BookmarkActivity$4pl1vHKirEGEUUrvgoGooq6jFPE() {
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        // Both arguments must be Bookmark. Any other element type throws ClassCastException before
        // any comparison runs.
        return BookmarkActivity._lambda$sortBookmarks$38((Bookmark) o, (Bookmark) o1);
    }

    @Override // java.util.Comparator
    public Comparator reversed() {
        // Composition methods forward to the Comparator$_CC helpers, so reversed or chained
        // orderings still call compare above.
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

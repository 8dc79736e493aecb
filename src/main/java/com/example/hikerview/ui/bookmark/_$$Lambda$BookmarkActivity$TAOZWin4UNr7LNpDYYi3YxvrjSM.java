package com.example.hikerview.ui.bookmark;

import com.example.hikerview.model.Bookmark;

import java.util.Comparator;
import java.util.Comparator$_CC;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

/**
 * Stateless comparator for Bookmark lists. The actual ordering is decided by
 * BookmarkActivity._lambda$sortBookmarks$37; this class only adapts it to Comparator.
 */
public final class _$$Lambda$BookmarkActivity$TAOZWin4UNr7LNpDYYi3YxvrjSM implements Comparator {
    /**
     * Shared singleton. The private constructor blocks other instances, and reuse is harmless
     * since nothing here holds state.
     */
    public static final _$$Lambda$BookmarkActivity$TAOZWin4UNr7LNpDYYi3YxvrjSM INSTANCE = new _$$Lambda$BookmarkActivity$TAOZWin4UNr7LNpDYYi3YxvrjSM();

    private _$$Lambda$BookmarkActivity$TAOZWin4UNr7LNpDYYi3YxvrjSM() {
    }

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        // Casts both arguments to Bookmark. A list holding any other type fails here with
        // ClassCastException.
        return BookmarkActivity._lambda$sortBookmarks$37((Bookmark) o, (Bookmark) o1);
    }

    @Override // java.util.Comparator
    public Comparator reversed() {
        // Reversing and chaining are delegated to Comparator$_CC, so each derived comparator still
        // calls compare above.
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

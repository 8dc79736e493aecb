/*
 * Stand-in for the desugaring companion of java.util.Comparator, which is not served as a package:
 * the default methods of Comparator as static methods, for classes desugared to call them.
 */
package java.util;

import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Comparator$_CC {
    private Comparator$_CC() {
    }

    public static Comparator $default$reversed(Comparator comparator) {
        return (a, b) -> comparator.compare(b, a);
    }

    public static Comparator $default$thenComparing(Comparator comparator, Comparator other) {
        return (a, b) -> {
            int result = comparator.compare(a, b);
            return result != 0 ? result : other.compare(a, b);
        };
    }

    public static Comparator $default$thenComparing(Comparator comparator, Function keyExtractor) {
        return $default$thenComparing(comparator, Comparator.comparing(keyExtractor));
    }

    public static Comparator $default$thenComparing(Comparator comparator, Function keyExtractor, Comparator keyComparator) {
        return $default$thenComparing(comparator, Comparator.comparing(keyExtractor, keyComparator));
    }

    public static Comparator $default$thenComparingDouble(Comparator comparator, ToDoubleFunction keyExtractor) {
        return $default$thenComparing(comparator, Comparator.comparingDouble(keyExtractor));
    }

    public static Comparator $default$thenComparingInt(Comparator comparator, ToIntFunction keyExtractor) {
        return $default$thenComparing(comparator, Comparator.comparingInt(keyExtractor));
    }

    public static Comparator $default$thenComparingLong(Comparator comparator, ToLongFunction keyExtractor) {
        return $default$thenComparing(comparator, Comparator.comparingLong(keyExtractor));
    }
}

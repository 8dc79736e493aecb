/*
 * Small collection helpers for which a null collection counts as empty.
 */
package com.example.hikerview.ui.browser.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CollectionUtil {
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        // Copies the items into an ArrayList so the result can grow and shrink, unlike the
        // fixed-size view that Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}

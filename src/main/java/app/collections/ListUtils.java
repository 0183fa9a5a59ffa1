/*
 * The list is backed by the array: set writes through to it, while add and remove throw
 * UnsupportedOperationException.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

/**
 * Builds fixed lists from arrays.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** A fixed-size list view of items. */
    public static List listOf(Object[] items) {
        return Arrays.asList(items);
    }
}

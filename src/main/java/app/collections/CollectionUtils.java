/*
 * contains scans any Iterable with a null-aware equals, so a null element matches a null item.
 * firstOrNull gives null both for an empty list and for a list whose first item is null.
 */
package app.collections;

import java.util.List;

/**
 * Small list helpers the result screen uses.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** Whether items holds element (compared with equals). */
    public static boolean contains(Iterable items, Object element) {
        for (Object item : items) {
            if (item == null ? element == null : item.equals(element)) {
                return true;
            }
        }
        return false;
    }

    /** The first element of list, or null when it is empty. */
    public static Object firstOrNull(List list) {
        return list.isEmpty() ? null : list.get(0);
    }
}

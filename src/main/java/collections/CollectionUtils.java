/*
 * Holds one sizing helper for presizing mapped lists.
 */
package collections;

import java.util.Collection;

/**
 * Small collection helpers the mappers use.
 */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * The size of items when it is a Collection, otherwise defaultSize: the capacity to give a
     * list mapped from it.
     */
    public static int sizeOrDefault(Iterable items, int defaultSize) {
        // A List of 5 gives 5; any other Iterable gives defaultSize, as its size is unknown
        // without iterating.
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }
}

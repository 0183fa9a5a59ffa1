/*
 * Folds booleans into a running hash. For example, combineHash(true, 0) gives (0 + 1231) * 31 =
 * 38161. Int overflow simply wraps, which a hash allows.
 */
package app.common;

/**
 * Hash step for value objects: folds one boolean field into the hash built so far.
 */
public final class BooleanHash {
    private BooleanHash() {
    }

    /**
     * Adds the boolean's hash (1231 for true, 1237 for false) to {@code result} and multiplies
     * by 31, ready for the next field to be added.
     */
    public static int combineHash(boolean value, int result) {
        return (result + Boolean.hashCode(value)) * 31;
    }

    /** {@link #combineHash} under the name NoBonuses calls. */
    public static int hashWith(boolean value, int result) {
        return combineHash(value, result);
    }
}

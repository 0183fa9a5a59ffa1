package viewutil;

/** Hash step of a value class: adds one boolean field to a running hash. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Adds {@code value}'s hash to {@code hash} (already multiplied for this field) and multiplies for the next one. */
    public static int hashWith(boolean value, int hash) {
        return (hash + Boolean.hashCode(value)) * 31;
    }
}

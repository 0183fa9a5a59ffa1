package hashing;

/** Hash step of a value class: adds one boolean field to a running hash. */
public final class Hashes {
    private Hashes() {
    }

    /** Adds {@code value}'s hash to {@code hash} (already multiplied for this field) and multiplies for the next one. */
    public static int combine(boolean value, int hash) {
        return (hash + Boolean.hashCode(value)) * 31;
    }
}

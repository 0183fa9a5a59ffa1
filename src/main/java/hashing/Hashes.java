/*
 * Static forwarder whose result is exactly BooleanHash.combineHash(value, hash), with the
 * arguments in the same order.
 */
package hashing;

/** Hash step of a value class: adds one boolean field to a running hash. */
public final class Hashes {
    private Hashes() {
    }

    /** {@link app.common.BooleanHash#combineHash} under the name NotSelected calls. */
    public static int combine(boolean value, int hash) {
        return app.common.BooleanHash.combineHash(value, hash);
    }
}

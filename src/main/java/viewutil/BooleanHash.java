/*
 * Forwards to app.common.BooleanHash.combineHash unchanged, so both names give the same result for
 * the same value and running hash.
 */
package viewutil;

/** Hash step of a value class: adds one boolean field to a running hash. */
public final class BooleanHash {
    private BooleanHash() {
    }

    /** {@link app.common.BooleanHash#combineHash} under the name CouponUiModel calls. */
    public static int hashWith(boolean value, int hash) {
        return app.common.BooleanHash.combineHash(value, hash);
    }
}

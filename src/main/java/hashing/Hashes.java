package hashing;

/** Hash step of a value class: adds one boolean field to a running hash. */
public final class Hashes {
    private Hashes() {
    }

    /** {@link app.common.ViewUtils#combineHash} under the name NotSelected calls. */
    public static int combine(boolean value, int hash) {
        return app.common.ViewUtils.combineHash(value, hash);
    }
}

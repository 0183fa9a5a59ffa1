package viewutil;

/** Hash step of a value class: adds one boolean field to a running hash. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** {@link app.common.ViewUtils#combineHash} under the name CouponUiModel calls. */
    public static int hashWith(boolean value, int hash) {
        return app.common.ViewUtils.combineHash(value, hash);
    }
}

package app.payment;

/**
 * The pay sheet's router as the API request side holds it (DependencyFactory 6); ClientHolder and
 * the purchase state holder take it.
 */
public final class ApiRequestHolder {

    public final FragmentRouter router;

    /**
     * The argument is not null-checked; it is stored exactly as passed.
     */
    public ApiRequestHolder(FragmentRouter router) {
        this.router = router;
    }
}

package app.payment;

/** The pay sheet's router as the API request side holds it (DependencyFactory 6). */

public final class ApiRequestHolder {

    public final FragmentRouter router;

    /**
     * The router is not null-checked; it is stored exactly as passed.
     */
    public ApiRequestHolder(FragmentRouter router) {
        this.router = router;
    }
}

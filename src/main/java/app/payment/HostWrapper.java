package app.payment;

/**
 * Holds a strong FragmentHost reference. It has the same shape as HostRef but is a distinct type.
 */
public final class HostWrapper {

    public final FragmentHost host;

    /** The same host, as the purchase processor hands it the chosen method and failures. */
    public final FragmentHost callback;

    public HostWrapper(FragmentHost fragmentHost) {
        this.host = fragmentHost;
        this.callback = fragmentHost;
    }
}

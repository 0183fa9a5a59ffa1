package app.payment;

/**
 * Holds a strong FragmentHost reference. It has the same shape as HostRef but is a distinct type.
 */
public final class HostWrapper {

    public final FragmentHost host;

    public HostWrapper(FragmentHost fragmentHost) {
        this.host = fragmentHost;
    }
}

/*
 * Holds one FragmentHost for use by the payment code.
 */
package app.payment;

public final class HostRef {

    public final FragmentHost host;

    public HostRef(FragmentHost fragmentHost) {
        this.host = fragmentHost;
    }
}

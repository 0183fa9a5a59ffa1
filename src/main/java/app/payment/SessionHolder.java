/*
 * Holds a FragmentHost, rejecting null at construction, and has no other behavior.
 */
package app.payment;

public final class SessionHolder {

    public final FragmentHost fragmentHost;

    public SessionHolder(FragmentHost fragmentHost) {
        fragmentHost.getClass();
        this.fragmentHost = fragmentHost;
    }
}

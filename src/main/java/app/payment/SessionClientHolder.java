/*
 * Holds a FragmentHost, null-checked once in the constructor.
 */
package app.payment;

public final class SessionClientHolder {
    public final FragmentHost client;

    public SessionClientHolder(FragmentHost client) {
        client.getClass();
        this.client = client;
    }
}

/*
 * Holds a FragmentHost; a null one fails in the constructor.
 */
package app.payment;

public final class RequestClientHolder {
    public final FragmentHost client;

    public RequestClientHolder(FragmentHost client) {
        client.getClass();
        this.client = client;
    }
}

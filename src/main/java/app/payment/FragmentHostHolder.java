/*
 * Wraps one FragmentHost in a holder that exposes it through a final public field.
 */
package app.payment;

public final class FragmentHostHolder {

    public final FragmentHost config;

    public FragmentHostHolder(FragmentHost fragmentHost) {
        // The given FragmentHost reference is stored as is and never reassigned.
        this.config = fragmentHost;
    }
}

/*
 * Holds a Helper as given; the reference is not null-checked.
 */
package app.payment;

import app.installation.Helper;

public final class RequestWrapper {
    public final Helper request;

    public RequestWrapper(Helper request) {
        this.request = request;
    }
}

/*
 * Turns the consent choice into a POST request with a hand-built JSON body and no headers.
 */
package app.payment;

import java.util.Collections;

/**
 * The user's answer on the PSP consent screen. It is sent as {@code POST api/v1/psp/consent} with
 * the body {@code {"granted": true|false}} (the path the backend stand-in serves; the code does not
 * show one).
 */
public final class ConsentRequest {
    public final boolean granted;

    public ConsentRequest(boolean granted) {
        this.granted = granted;
    }

    public Request toRequest() {
        // Java prints the boolean as true or false, so false gives {"granted":false}.
        return new PostRequest("api/v1/psp/consent", Collections.emptyMap(), "{\"granted\":" + granted + "}");
    }
}

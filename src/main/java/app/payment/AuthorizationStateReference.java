/*
 * Wraps one raw, untyped atomic reference that other code shares, so readers must cast whatever
 * they get back.
 */
package app.payment;

import java.util.concurrent.atomic.AtomicReference;

public final class AuthorizationStateReference {
    /**
     * Starts empty. Holds a single value that is set and read atomically across threads.
     */
    public final AtomicReference reference = new AtomicReference(null);
}

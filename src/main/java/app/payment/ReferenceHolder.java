/*
 * Holds one AtomicReference that starts at null, so callers can set and read a value across
 * threads.
 */
package app.payment;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceHolder {

    public final AtomicReference reference = new AtomicReference(null);
}

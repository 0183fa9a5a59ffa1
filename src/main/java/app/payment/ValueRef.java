/*
 * A thread-safe holder for one value, starting at null.
 */
package app.payment;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueRef {
    public final AtomicReference value = new AtomicReference<>(null);
}

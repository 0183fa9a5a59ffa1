/*
 * Wraps one AtomicBoolean, which starts false, for atomic reads and updates by its holders.
 */
package app.payment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlag {
    public final AtomicBoolean flag = new AtomicBoolean(false);
}

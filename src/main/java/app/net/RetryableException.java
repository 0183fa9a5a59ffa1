/*
 * Checked exception that EventBatchSender treats as non-fatal: the event is still passed to the
 * consumer.
 */
package app.net;

public final class RetryableException extends Exception {
    public RetryableException(String msg) {
        super(msg);
    }
}

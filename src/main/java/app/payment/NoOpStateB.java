/*
 * A second memberless ContentState singleton. It compares by identity, so use INSTANCE.
 */
package app.payment;

public final class NoOpStateB implements ContentState {
    public static final NoOpStateB INSTANCE = new NoOpStateB();
}

/*
 * A stateless ContentState singleton. It has no equals, so instances compare by identity.
 */
package app.payment;

public final class NoOpStateA implements ContentState {
    public static final NoOpStateA INSTANCE = new NoOpStateA();
}

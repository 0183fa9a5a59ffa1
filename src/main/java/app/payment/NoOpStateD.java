/*
 * A StartCondition singleton with no members. It has no equals, so use INSTANCE.
 */
package app.payment;

public final class NoOpStateD implements StartCondition {
    public static final NoOpStateD INSTANCE = new NoOpStateD();
}

/*
 * Shared single instance of a BonusesState with no fields or behaviour.
 */
package app.payment;

public final class NoopResolver implements BonusesState {
    public static final NoopResolver instance = new NoopResolver();
}

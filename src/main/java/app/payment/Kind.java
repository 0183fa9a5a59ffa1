/*
 * Five fixed kinds; their order is the declaration order below.
 */
package app.payment;

public enum Kind {
    NO_BONUSES,
    MAX_DISCOUNT,
    MIN_PRICE,
    SUBSCRIPTION,
    DISABLED;
}

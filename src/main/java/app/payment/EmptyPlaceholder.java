/*
 * Empty final class with no fields, methods or declared constructor.
 */
package app.payment;

public final class EmptyPlaceholder {
}

/*
 * A final class with no fields, methods or declared supertypes.
 */
package app.payment;

public final class PlaceholderB {
}

/*
 * Empty final class with no members; it holds no values or behavior.
 */
package app.payment;

public final class Constants {
}

package app.payment;

/**
 * Empty marker class with no fields or behaviour.
 */
public final class EmptyHolder {
}

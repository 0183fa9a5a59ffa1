/*
 * Data-free DiscountChangeFailure case, shared through the static INSTANCE field.
 */
package app.payment;

public final class DefaultAction implements DiscountChangeFailure {
    public static final DefaultAction INSTANCE = new DefaultAction();

    public DefaultAction() {
    }
}

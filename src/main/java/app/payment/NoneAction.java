/*
 * Data-free PaymentMarker4 case, shared through the static INSTANCE field.
 */
package app.payment;

public final class NoneAction implements PaymentMarker4 {
    public static final NoneAction INSTANCE = new NoneAction();

    public NoneAction() {
    }
}

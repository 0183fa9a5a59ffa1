/*
 * Holds one StateHolder. The constructor's getClass call throws NullPointerException on a null
 * holder before the field is set.
 */
package app.payment;

/**
 * Keeps the payment page's state holder for the container (ServiceProvider2 case 1). Nothing reads
 * it yet.
 */
public final class PaymentPageStorageHolder {
    public final StateHolder stateHolder;

    public PaymentPageStorageHolder(StateHolder stateHolder) {
        stateHolder.getClass();
        this.stateHolder = stateHolder;
    }
}

package app.payment;


/**
 * Carries one ActionHandle, fixed at construction. The constructor does not check it for null.
 */
public final class CallbackHolder {

    public final ActionHandle actionHandle;

    public CallbackHolder(ActionHandle actionHandle) {
        this.actionHandle = actionHandle;
    }
}

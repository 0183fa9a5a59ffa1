/*
 * Holds one Helper as the action handle for payment callbacks.
 */
package app.payment;

import app.installation.Helper;

public final class CallbackHolder {

    public final Helper actionHandle;

    public CallbackHolder(Helper actionHandle) {
        this.actionHandle = actionHandle;
    }
}

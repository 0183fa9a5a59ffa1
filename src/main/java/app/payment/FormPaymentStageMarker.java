/*
 * A stateless Transformer whose only member is its shared instance.
 */
package app.payment;

public final class FormPaymentStageMarker implements Transformer {
    /**
     * Shared instance; the class declares no state, so one instance serves every caller.
     */
    public static final FormPaymentStageMarker instance = new FormPaymentStageMarker();
}

/*
 * Stateless PaymentType with one shared INSTANCE and no fields.
 */
package app.payment;

public final class SdkPayFeature implements PaymentType {

    public static final SdkPayFeature INSTANCE = new SdkPayFeature();

}

/*
 * Holds one ApiRequestHolder for use by the payment code.
 */
package app.payment;

public final class ClientHolder {

    public final ApiRequestHolder apiRequestHolder;

    public ClientHolder(ApiRequestHolder apiRequestHolder) {
        this.apiRequestHolder = apiRequestHolder;
    }
}

/*
 * Keeps the status text exactly as the answer gave it, for PspConsentMapper to turn into a
 * ConsentStatus.
 */
package app.payment;

/** The consent answer's body: {"pspConsentStatus"} (null when absent). */
public final class PspConsentResponseDto {
    public final String pspConsentStatus;

    public PspConsentResponseDto(String pspConsentStatus) {
        this.pspConsentStatus = pspConsentStatus;
    }
}

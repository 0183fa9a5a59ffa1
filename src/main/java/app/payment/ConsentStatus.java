/*
 * Consent answers and non-answers; PspConsentViewModel branches on their ordinals, so reordering
 * the constants changes its behavior.
 */
package app.payment;

public enum ConsentStatus {
    GRANTED,
    DENIED,
    NOT_REQUESTED,
    NOT_REQUIRED,
    NONE
}

/*
 * Reads the consent answer's status text with enum valueOf. A non-null text that names no
 * ConsentStatus constant throws IllegalArgumentException.
 */
package app.payment;

/** Maps the consent answer to a ConsentStatus; a missing status counts as NONE. */
public final class PspConsentMapper {
    public ConsentStatus mapToModel(PspConsentResponseDto dto) {
        String status = dto.pspConsentStatus;
        return status == null ? ConsentStatus.NONE : ConsentStatus.valueOf(status);
    }
}

/*
 * Maps product type codes 1 to 4 to the same names as PaymentCodes. Any other code throws
 * IllegalArgumentException naming it; for example, 7 gives "Unknown product type code 7".
 */
package app.enums;

/**
 * The "rustore_payment" analytics value of a product type code (ProductTypeCodes: 1 consumable,
 * 2 non-consumable, 3 application, 4 subscription), as PaymentMethodsAnalyticsParams writes it.
 */
public final class PaymentTypeNames {
    private PaymentTypeNames() {
    }

    public static String nameOf(int code) {
        switch (code) {
            case 1: return "CONSUMABLE_PRODUCT";
            case 2: return "NON_CONSUMABLE_PRODUCT";
            case 3: return "APPLICATION";
            case 4: return "SUBSCRIPTION";
            default: throw new IllegalArgumentException("Unknown product type code " + code);
        }
    }
}

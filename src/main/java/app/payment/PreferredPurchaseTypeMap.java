/*
 * Lookup table, built once when the class loads, from enum ordinal to case number: ONE_STEP maps
 * to 1 and TWO_STEP to 2.
 */
package app.payment;

import ru.rustore.sdk.pay.model.PreferredPurchaseType;

// Maps PreferredPurchaseType ordinals to switch case indices.
public abstract class PreferredPurchaseTypeMap {
    public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$PreferredPurchaseType;

    static {
        // Sized to the enum's current value count, so every ordinal is a valid index, and any
        // unmapped ordinal reads 0.
        int[] ordinals = new int[PreferredPurchaseType.values().length];
        try {
            // The NoSuchFieldError catch lets the table still load if this constant is absent from
            // the enum at runtime.
            ordinals[PreferredPurchaseType.ONE_STEP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[PreferredPurchaseType.TWO_STEP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ru$rustore$sdk$pay$model$PreferredPurchaseType = ordinals;
    }
}

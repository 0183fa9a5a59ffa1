/*
 * Lookup table from PurchaseType ordinal to a switch case number: ONE_STEP maps to 1, TWO_STEP to
 * 2 and UNDEFINED to 3, and any other constant keeps the default 0.
 */
package app.payment;

import ru.rustore.sdk.pay.model.PurchaseType;

public abstract class PurchaseTypeSwitchMap {
    public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$PurchaseType;

    // maps each PurchaseType ordinal to its switch case index
    static {
        int[] ordinals = new int[PurchaseType.values().length];
        // Each NoSuchFieldError is swallowed, so an absent constant leaves its slot at 0 instead
        // of failing class initialisation.
        try {
            ordinals[PurchaseType.ONE_STEP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PurchaseType.TWO_STEP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PurchaseType.UNDEFINED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$rustore$sdk$pay$model$PurchaseType = ordinals;
    }
}

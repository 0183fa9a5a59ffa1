/*
 * Builds a table from ProductType ordinals to the case numbers 1 to 3, for use in switch
 * statements over ProductType.
 */
package app.payment;

import ru.rustore.sdk.pay.model.ProductType;

public abstract class ProductTypeMapping {
    // Maps ProductType ordinals to switch case indexes.
    public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$ProductType;

    static {
        // The array is sized by the enum present at runtime, and slots for unlisted constants stay
        // 0. Each assignment is guarded, so a constant absent at runtime only skips its own entry.
        int[] ordinals = new int[ProductType.values().length];
        try {
            ordinals[ProductType.CONSUMABLE_PRODUCT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ProductType.NON_CONSUMABLE_PRODUCT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ProductType.SUBSCRIPTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$rustore$sdk$pay$model$ProductType = ordinals;
    }
}

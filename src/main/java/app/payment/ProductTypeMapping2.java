/*
 * Builds, once at class initialisation, a table from ProductType ordinals to case numbers:
 * CONSUMABLE_PRODUCT 1, NON_CONSUMABLE_PRODUCT 2, SUBSCRIPTION 3, and 0 for any other constant.
 */
package app.payment;

import ru.rustore.sdk.pay.model.ProductType;

public abstract class ProductTypeMapping2 {

    public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$ProductType;

    // Lookup tables for switches over enum values.
    static {
        int[] productTypeMapping = new int[ProductType.values().length];
        try {
            // Each entry has its own try, so a constant missing from the ProductType present at
            // run time throws NoSuchFieldError and only leaves its slot at 0 instead of failing
            // class initialisation.
            productTypeMapping[ProductType.CONSUMABLE_PRODUCT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            productTypeMapping[ProductType.NON_CONSUMABLE_PRODUCT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            productTypeMapping[ProductType.SUBSCRIPTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ru$rustore$sdk$pay$model$ProductType = productTypeMapping;
        int[] kindMapping = new int[2];
        try {
            kindMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] otherKindMapping = new int[2];
        try {
            otherKindMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            otherKindMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

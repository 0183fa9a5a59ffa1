/*
 * Replaces the purchase type of the selected purchase with a copy that differs only in that field.
 * With no selection, nothing happens.
 */
package app.payment;

import ru.rustore.sdk.pay.model.PurchaseType;

public final class PurchaseTypeController {
    public final DataSource stateHolder;

    public PurchaseTypeController(DataSource dataSource) {
        dataSource.getClass();
        this.stateHolder = dataSource;
    }

    public final void setPurchaseType(PurchaseType purchaseType) {
        // Null-checks the argument before any state is read.
        purchaseType.getClass();

        DataSource storeHolder = this.stateHolder;
        Purchase current = storeHolder.selection.current;
        if (current != null) {
            Purchase purchase = current.copy(current.orderId, current.purchaseId, current.invoiceId,
                    current.productId, purchaseType, current.developerPayload, current.quantity,
                    current.productType, current.sandbox, current.productDetails, current.acquiringType);
            MutableSelection mutableSelection = storeHolder.selection;
            // The selection now points at the new object; this method does not write to the
            // previous Purchase object.
            mutableSelection.current = purchase;
        }
    }
}

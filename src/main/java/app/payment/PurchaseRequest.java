package app.payment;

import java.util.List;

import ru.rustore.sdk.pay.model.PurchaseId;

/**
 * What a purchase is paid with, as PurchaseRequestFactory builds it: the purchase, the chosen
 * payment items, and the bonus mode in count (1 when bonuses can be withdrawn, 2 when they were
 * withdrawn, 0 when there are none).
 */
public final class PurchaseRequest {

    public final PurchaseId purchaseId;

    public final List items;

    public final int count;

    public PurchaseRequest(PurchaseId purchaseId, List items, int count) {
        this.purchaseId = purchaseId;
        this.items = items;
        this.count = count;
    }
}

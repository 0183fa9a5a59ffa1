/*
 * Carries the history, type parser and date parser together in public final fields set once in the
 * constructor. The references never change afterwards, and a null argument is kept as null.
 */
package app.config;

import app.payment.DateParser;
import app.payment.PurchaseHistory;
import app.payment.PurchaseTypeParser;

/**
 * Groups the purchase history, the purchase type parser and the date store that the payment client
 * is configured with. Nothing is null-checked.
 */
public final class Settings {
    public final PurchaseHistory history;
    public final PurchaseTypeParser typeParser;
    public final DateParser dateParser;

    public Settings(PurchaseHistory purchaseHistory, PurchaseTypeParser purchaseTypeParser, DateParser dateParser) {
        this.history = purchaseHistory;
        this.typeParser = purchaseTypeParser;
        this.dateParser = dateParser;
    }
}

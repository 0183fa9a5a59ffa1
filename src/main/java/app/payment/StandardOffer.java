package app.payment;

import ru.rustore.sdk.pay.model.Price;

/**
 * The standard (regular) phase of a tariff: its price for each interval.
 */
public final class StandardOffer implements Offer {

    public final Price price;

    public final PlanInterval interval;

    public StandardOffer(Price price, PlanInterval interval) {
        this.price = price;
        this.interval = interval;
    }
}

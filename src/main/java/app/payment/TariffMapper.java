/*
 * Converts a list of tariffs into display plans with formatted prices. mapTariffs drops
 * unsupported tariffs in one pass. A second pass then maps each remaining promo, start and
 * standard offer to the matching plan, keeping the input order.
 */
package app.payment;

import java.util.ArrayList;

import collections.CollectionUtils;

import crash.CrashReporter;

import app.checks.Assertions;

public final class TariffMapper {

    public final PriceFormatter formatter;
    public final CrashReporterHolder logger;

    public TariffMapper(PriceFormatter priceFormatter, CrashReporterHolder feature) {
        priceFormatter.getClass();
        feature.getClass();
        this.formatter = priceFormatter;
        this.logger = feature;
    }

    /**
     * Elements must be Tariff instances, since others throw ClassCastException; a null element
     * passes the filter and then reaches the Assertions.fail branch. Example: a promo offer, an
     * unsupported tariff and a standard offer give a PromoPlan and a StandardPlan. Each plan's
     * price in kopecks is passed through PriceFormatter.formatKopecks, and its interval is kept.
     */
    public final ArrayList mapTariffs(ArrayList tariffs) {
        ArrayList filtered = new ArrayList();
        int size = tariffs.size();
        int index = 0;
        int filterIndex = 0;
        while (filterIndex < size) {
            Object item = tariffs.get(filterIndex);
            filterIndex++;
            if (!((Tariff) item instanceof UnsupportedTariff)) {
                filtered.add(item);
            }
        }
        // The initial capacity comes from CollectionUtils.sizeOrDefault on the filtered list.
        final ArrayList mapped = new ArrayList(CollectionUtils.sizeOrDefault(filtered, 10));
        int filteredSize = filtered.size();
        while (index < filteredSize) {
            Object item = filtered.get(index);
            index++;
            final Tariff tariff = (Tariff) item;
            if (tariff instanceof PromoOffer) {
                PromoOffer promo = (PromoOffer) tariff;
                long kopecks = promo.price.getValue();
                PlanInterval interval = promo.interval;
                final String formatted = PriceFormatter.formatKopecks(kopecks);
                mapped.add(new PromoPlan(formatted, interval));
            } else if (tariff instanceof Start) {
                Start start = (Start) tariff;
                long kopecks2 = start.price.getValue();
                PlanInterval interval2 = start.interval;
                final String formatted2 = PriceFormatter.formatKopecks(kopecks2);
                mapped.add(new StartPlan(formatted2, interval2));
            } else if (tariff instanceof StandardOffer) {
                StandardOffer plan = (StandardOffer) tariff;
                long value = plan.price.getValue();
                PlanInterval planInterval = plan.interval;
                final String formatted1 = PriceFormatter.formatKopecks(value);
                mapped.add(new StandardPlan(formatted1, planInterval));
            } else if (!(tariff instanceof UnsupportedTariff)) {
                // A Tariff of any other type stops the mapping: after Assertions.fail the method
                // returns null instead of a list.
                Assertions.fail();
                return null;
            } else {
                final String message1 = "unsupported tariff type: ".concat(tariff.getClass().getSimpleName());
                final IllegalStateException illegalStateException = new IllegalStateException(message1);
                CrashReporterHolder crashReporterHolder = this.logger;
                CrashReporter.report(crashReporterHolder.session, illegalStateException);
                throw illegalStateException;
            }
        }
        return mapped;
    }
}

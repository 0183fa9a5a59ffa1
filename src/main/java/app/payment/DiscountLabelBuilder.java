/*
 * Builds the discount lines of a price summary from a DiscountInfo. For each discount type it
 * finds the first entry with a positive value and formats it as a negative price string, or leaves
 * that line null. The original price and details visibility are copied from the previous
 * PriceInfoUi. The total is reformatted from discountInfo.totalPrice. Four passes over the same
 * discount list repeat one filter-then-search pattern, for Coupon, BonusesDiscount,
 * PromotionDiscount and AdditionalDiscount.
 */
package app.payment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class DiscountLabelBuilder {

    public final DiscountRepository repository;

    public final PriceFormatter formatter;

    public DiscountLabelBuilder(DiscountRepository discountRepository, PriceFormatter priceFormatter) {
        this.repository = discountRepository;
        this.formatter = priceFormatter;
    }

    public final PriceInfoUi buildSummary(DiscountInfo discountInfo, PriceInfoUi priceInfoUi) {
        String str;
        String str2;
        Object next;
        String str3;
        Object next2;
        Object next3;
        String str4;
        Object next4;
        String str5;
        List<Discount> list = discountInfo.discounts;
        Collection batches = new ArrayList();
        // Only Coupon entries are kept, in list order, so the search below finds the earliest
        // qualifying coupon.
        for (Discount discount : list) {
            if (discount instanceof Coupon) {
                batches.add(discount);
            }
        }
        // Linear search for the first coupon whose value is above zero; next is left null when
        // none qualifies, which includes an empty list.
        Iterator it = ((ArrayList) batches).iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            } else {
                next = it.next();
                // Zero or negative values are skipped, so a coupon worth 0 yields no label even
                // though it is present.
                if (((Discount) next).getDiscountValue() > 0) {
                    break;
                }
            }
        }
        Discount discount2 = (Discount) next;
        if (discount2 != null) {
            // A coupon worth 5000 kopecks becomes "-" followed by formatKopecks(5000).
            str = "-".concat(PriceFormatter.formatKopecks(discount2.getDiscountValue()));
        } else {
            str = null;
        }
        Collection collectionNonNull = new ArrayList();
        for (Discount discount3 : list) {
            if (discount3 instanceof BonusesDiscount) {
                collectionNonNull.add(discount3);
            }
        }
        // Same search for bonuses. str2 receives the coupon label on every path, so it still holds
        // that label after the loop, whether or not a bonus is found.
        Iterator it2 = ((ArrayList) collectionNonNull).iterator();
        while (true) {
            if (!it2.hasNext()) {
                str2 = str;
                next2 = null;
                break;
            } else {
                str2 = str;
                next2 = it2.next();
                if (((Discount) next2).getDiscountValue() > 0) {
                    break;
                } else {
                    str = str2;
                }
            }
        }
        Discount discount4 = (Discount) next2;
        if (discount4 != null) {
            str3 = "-".concat(PriceFormatter.formatKopecks(discount4.getDiscountValue()));
        } else {
            str3 = null;
        }
        Collection collectionNonNull2 = new ArrayList();
        for (Discount discount5 : list) {
            // Promotion discounts get the same filter, positive-value search and "-" prefix as
            // coupons and bonuses.
            if (discount5 instanceof PromotionDiscount) {
                collectionNonNull2.add(discount5);
            }
        }
        Iterator it3 = ((ArrayList) collectionNonNull2).iterator();
        while (true) {
            if (!it3.hasNext()) {
                next3 = null;
                break;
            } else {
                next3 = it3.next();
                if (((Discount) next3).getDiscountValue() > 0) {
                    break;
                }
            }
        }
        Discount discount6 = (Discount) next3;
        if (discount6 != null) {
            str4 = "-".concat(PriceFormatter.formatKopecks(discount6.getDiscountValue()));
        } else {
            str4 = null;
        }
        Collection collectionNonNull3 = new ArrayList();
        for (Discount discount7 : list) {
            // Additional discounts are handled last, with the same rules.
            if (discount7 instanceof AdditionalDiscount) {
                collectionNonNull3.add(discount7);
            }
        }
        Iterator it4 = ((ArrayList) collectionNonNull3).iterator();
        while (true) {
            if (!it4.hasNext()) {
                next4 = null;
                break;
            } else {
                next4 = it4.next();
                if (((Discount) next4).getDiscountValue() > 0) {
                    break;
                }
            }
        }
        Discount discount8 = (Discount) next4;
        if (discount8 != null) {
            str5 = "-".concat(PriceFormatter.formatKopecks(discount8.getDiscountValue()));
        } else {
            str5 = null;
        }
        // The four labels are passed in the order coupon, bonuses, promotion, additional. Only the
        // labels and the total are recomputed, so details visibility survives the update.
        return new PriceInfoUi(priceInfoUi.getOriginalPrice(), str2, str3, str4, str5, PriceFormatter.formatKopecks(discountInfo.totalPrice), priceInfoUi.getDetailsVisible());
    }
}

/*
 * Converts a PromotionDto into the SDK Promotion model. It checks the discount type and status
 * strings and returns null when either one is unusable. The DateParser given at construction
 * parses the start date and any end date, and product code strings are wrapped as ProductId
 * values.
 */
package app.payment;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import android.util.Log;
import ru.rustore.sdk.pay.model.Currency;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.Promotion;
import ru.rustore.sdk.pay.model.PromotionCode;
import ru.rustore.sdk.pay.model.PromotionDiscountType;
import ru.rustore.sdk.pay.model.PromotionStatus;

public final class PromotionMapper {
    public final DateParser dateParser;

    public PromotionMapper(DateParser dateParser) {
        this.dateParser = dateParser;
    }

    /**
     * Returns null when the type, the currency or the status is unusable, logging a warning under
     * the PromotionMapper tag, so callers must handle a null result.
     */
    public final Promotion toPromotion(PromotionDto dto) {
        PromotionDiscountType.PromoCost promoCost;
        PromotionCode promotionCode = new PromotionCode(dto.code);
        String name = dto.name;
        String type = dto.type;
        int value = dto.value;
        String currency = dto.currency;
        PromotionDiscountType promotionDiscountType = null;
        // PERCENT_DISCOUNT uses value as the percentage. PROMO_COST widens value to long as an
        // amount in the DTO currency: value 150 with currency "USD" gives PromoCost(150,
        // Currency("USD")).
        if (type.equals("PERCENT_DISCOUNT")) {
            promotionDiscountType = new PromotionDiscountType.PercentDiscount(value);
        } else if (type.equals("PROMO_COST")) {
            long j2 = value;
            // A fixed-cost promotion needs a currency; without one the whole promotion is dropped
            // by the null check below.
            if (currency == null) {
                Log.w("PromotionMapper", "Invalid promotion currency, value: null");
                promoCost = null;
            } else {
                promoCost = new PromotionDiscountType.PromoCost(j2, new Currency(currency));
            }
            promotionDiscountType = promoCost;
        } else {
            Log.w("PromotionMapper", "Invalid promotion type, value: ".concat(type));
        }
        // Checked before the status is read, so an unknown type returns early without also logging
        // a status warning.
        if (promotionDiscountType == null) {
            return null;
        }
        String status = dto.status;
        PromotionStatus promotionStatus = null;
        // Only ACTIVE and SCHEDULED are accepted. Any other status, such as EXPIRED, logs a
        // warning and yields null.
        if (status.equals("ACTIVE")) {
            promotionStatus = PromotionStatus.ACTIVE;
        } else if (status.equals("SCHEDULED")) {
            promotionStatus = PromotionStatus.SCHEDULED;
        } else {
            Log.w("PromotionMapper", "Invalid promotion status, value: ".concat(status));
        }
        if (promotionStatus == null) {
            return null;
        }
        java.util.Date startDate = dateParser.parse(dto.startDate);
        String endDateString = dto.endDate;
        // The end date is optional. A null string stays a null Date and is not passed to the
        // parser, while the start date is always parsed.
        Date endDate = endDateString == null ? null : dateParser.parse(endDateString);
        ArrayList<String> productCodes = dto.productCodes;
        ArrayList<ProductId> arrayList = null;
        // A null product code list stays null in the Promotion instead of becoming empty.
        // Otherwise each code is copied in order as one ProductId.
        if (productCodes != null) {
            arrayList = new ArrayList<>(productCodes.size());
            Iterator<String> it = productCodes.iterator();
            while (it.hasNext()) {
                arrayList.add(new ProductId((String) it.next()));
            }
        }
        return new Promotion(promotionCode, name, promotionDiscountType, promotionStatus, startDate, endDate, arrayList);
    }
}

/*
 * Builds a CouponUiModel from a UserCoupon. The nominal is formatted as a price, the end date
 * becomes a string-resource title, and the status decides the used flag. Id, scope, segment and
 * use-condition type are copied across unchanged.
 */
package app.payment;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.rustore.sdk.pay.R;

/**
 * Turns a UserCoupon into the display Coupon.
 */
public final class CouponMapper {

    public final PriceFormatter priceFormatter;
    public final Context context;

    public CouponMapper(PriceFormatter priceFormatter, Context context) {
        priceFormatter.getClass();
        this.priceFormatter = priceFormatter;
        this.context = context;
    }

    public final CouponUiModel mapCoupon(UserCoupon domain) {
        String id = domain.couponId;
        long nominal = domain.nominal;
        // This only checks priceFormatter for null, because formatKopecks is static and is called
        // on the class.
        this.priceFormatter.getClass();
        String discount = PriceFormatter.formatKopecks(nominal);
        String scope = domain.scope;
        Object[] args = new Object[1];
        Date endDate = domain.endDate;
        // The date format is fixed to ru-RU and dd.MM.yyyy whatever the device locale is. A new
        // formatter is made on each call, so no formatter state is shared between threads.
        Locale locale = new Locale("ru", "RU");
        String formattedDate = new SimpleDateFormat("dd.MM.yyyy", locale).format(endDate);
        args[0] = formattedDate.replace(". ", " ");
        // The formatted date fills the single argument of the end-date title resource.
        String endDateTitle = this.context.getString(R.string.sdk_pay_coupon_end_date_title, args);
        endDateTitle.getClass();
        int segment = domain.segment;
        // isUsed is true only when status equals the SdkPayFeature.INSTANCE singleton.
        boolean isUsed = domain.status.equals(SdkPayFeature.INSTANCE);
        int useConditionType = domain.useConditionType;

        return new CouponUiModel(id, discount, scope, segment, endDateTitle, useConditionType, isUsed);
    }
}

/*
 * Completes the container's shared PaySheetDependencies for the extras loader: apply sets three
 * fields on that same object and returns it, so every call replaces them with new instances.
 */
package app.payment

import android.telephony.TelephonyManager

/**
 * The payment extras loader's dependencies as the container fills them: the parsers of the extras
 * answer (ResultDispatchLambda 19 reads the discount and payment-method parsers from [helper]),
 * the request's parts (the last known location for the country header, the authenticated request
 * factory, the phone's TelephonyManager) and the mapper to the sheet's model.
 */
internal fun ServiceRegistry.extrasDependencies(): PaySheetDependencies = paymentDependenciesLazy.value.apply {
    helper = parsing.ParserHolder(parsing.ParserHolder(DiscountParser(), PaymentMethodsParser(PaymentMethodParser())))
    // CountrySource gets the TelephonyManager through a lazy, so the service is looked up only
    // when first read, and the cast allows null.
    extrasApi = PaymentExtrasApi(
        locationProvider.value,
        paymentRequestFactory.value,
        CountrySource(lazy { ServiceProvider(context, 1).invoke() as TelephonyManager? }),
    )
    resultHandler = PaymentExtrasMapper
}

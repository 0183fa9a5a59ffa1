/*
 * Runs one callback, chosen by variant, on receiver and param, and returns that branch's result.
 * The receiver and param carry no type, so each branch casts them itself.
 */
package app.payment

/**
 * Variants cut unchanged out of [PaymentCallbackAdapter]'s `when (variant)` and kept out of the
 * build (pom excludes). No caller builds the adapter with index 15, 24 or an index above 28 (the
 * last block was the `else` branch; PayWebBridge, which holds adapters, is built nowhere), and
 * their receivers (PaymentWebHandler, RawResponseMapper, RawItemMapper) and RawItem exist nowhere
 * in this SDK: code of another version. Variant 4 (a deeplink handed to a PaymentClient built from
 * eleven holders of PaymentComponent.dependencies.viewModels) is built by no caller either, and
 * the saved-card view model PaymentComponent has no such holders. The wrapper only holds them
 * together.
 */
internal class PaymentCallbackAdapterCases(val receiver: Any?, val variant: Int) {
    /**
     * The branch is fixed at construction, and a receiver or param of the wrong type throws
     * ClassCastException in its cast.
     */
    fun invoke(param: Any?): Any = when (variant) {
            4 -> {
                val deeplink = param as String
                val component = receiver as PaymentComponent

                // A new PaymentClient is built for every deeplink from the current dependency
                // values.
                val viewModels = component.dependencies.viewModels.value

                // Eleven values from a single read of viewModels are passed in order, and the new
                // client handles the deeplink.
                PaymentClient(
                    viewModels.appInfoParams,
                    viewModels.router,
                    viewModels.holder,
                    viewModels.session,
                    viewModels.user,
                    viewModels.billing,
                    viewModels.navigation,
                    viewModels.cache,
                    viewModels.clock,
                    viewModels.timer,
                    viewModels.scheduler,
                ).handleDeeplink(deeplink)
                // The deeplink branch returns Unit instead of the client's result.
                Unit
            }
            15 -> {
                // The raw string is parsed by ResultParser before the handler receives it, and the
                // branch returns Unit.
                val data = param as String
                (receiver as PaymentWebHandler).handleResult(ResultParser.parse(data))
                Unit
            }
            24 -> {
                // This branch returns the mapper's result for the response.
                val response = param as ApiResponse
                (receiver as RawResponseMapper).map(response)
            }
            else -> {
                // Any variant other than 4, 15 and 24 lands here and returns what the item mapper
                // gives.
                val item = param as RawItem
                (receiver as RawItemMapper).map(item)
            }
    }
}

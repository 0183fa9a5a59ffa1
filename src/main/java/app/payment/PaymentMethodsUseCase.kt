package app.payment

/**
 * Loads the payment methods the sheet offers: requests go through the [network] module, with the
 * session kept by the payment store of [source]. Built by ServiceFactory2 13; StateFlowFactory
 * runs it over the store's state.
 */
class PaymentMethodsUseCase(
    @JvmField val network: NetworkModule,
    @JvmField val source: ProfileHolder,
)

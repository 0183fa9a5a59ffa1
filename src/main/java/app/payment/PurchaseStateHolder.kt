package app.payment

/**
 * Everything the purchase screens work with, gathered in one place: the API clients, the screen
 * dependencies, the payment client configuration, receipts, the user and session, the navigation
 * providers, the URLs, the user's e-mail, analytics, context and events, and the error reporter.
 * Built by ServiceFactory 20 and handed to app.payment2.ProviderHolder. [urlConfig] and
 * [errorState] are the registry's urlConfig and errorStateHolder values.
 */
class PurchaseStateHolder(
    @JvmField val client: ClientHolder,
    @JvmField val api: ApiRequestHolder,
    @JvmField val screenDependencies: ScreenDependencies2,
    @JvmField val clientConfig: PaymentClientConfig,
    @JvmField val receipts: ReceiptRepository,
    @JvmField val user: UserHolder,
    @JvmField val session: SessionBinder,
    @JvmField val provider: ProviderHolder3,
    @JvmField val urlConfig: Any,
    @JvmField val errorState: Any,
    @JvmField val userEmail: UserEmailHolder,
    @JvmField val sheetAnalytics: PaySheetAnalytics,
    @JvmField val context: ContextHolder,
    @JvmField val analytics: ConfigBuilder,
    @JvmField val events: StateWrapper,
    @JvmField val reporter: CrashReporterHolder,
    @JvmField val urlBuilder: UrlBuilder,
    @JvmField val urlValidation: UrlValidation,
)

package app.payment;

import android.content.Context;

import java.util.Map;

import app.sheet.ErrorForwarder;

import ru.rustore.sdk.pay.model.ConsoleApplicationId;

/**
 * Holds one db.Lazy2 per dependency the payment code can ask for. Every holder is allocated in the
 * constructor, so each new entry adds to the cost of building a registry whether or not it is ever
 * read.
 */
public final class ServiceRegistry {
    /**
     * Static, so one holder is shared by every registry instance in the process and lives as long
     * as the class stays loaded.
     */
    public static final AsyncResultHolder ASYNC_RESULT_HOLDER = new AsyncResultHolder();
    /**
     * Built from a static ServiceKind constant rather than a factory bound to a registry, which is
     * what lets it be static. It never sees any instance's context, application id or options.
     */
    public static final db.Lazy2 DEFAULT_CONFIG = new db.Lazy2(ServiceKind.KIND_k);

    public final Context context;
    public final ConsoleApplicationId consoleApplicationId;
    /**
     * Raw Map: keys and values come out as Object, so callers must cast them, and a wrongly typed
     * entry only fails at that cast.
     */
    public final Map options;

    /**
     * All holder fields are final, so each one must be assigned exactly once in the constructor. A
     * field added here without an assignment below does not compile.
     */
    public final db.Lazy2<app.payment2.ProviderHolder> providerHolder;
    public final db.Lazy2<app.payment2.StoreHolder> lazyE;
    public final db.Lazy2<app.payment2.PaymentRedirectHandler> paymentRedirectHandler;
    public final db.Lazy2<app.payment2.FactoryHolder> factoryHolder;
    public final db.Lazy2<device.RegisterDeviceUseCaseImpl> registerDeviceUseCase;
    public final db.Lazy2<device.DeviceIdSource> deviceIdSource;
    public final db.Lazy2<ScreenHolder2> screenHolder2;
    public final db.Lazy2<DeviceRegistrar> deviceRegistrar;
    public final db.Lazy2<PurchaseConfirmationFlow> purchaseConfirmationFlow;
    public final db.Lazy2<ConfigHolder3> configHolder3;
    public final db.Lazy2<ScreenInfoProvider> screenInfoProvider;
    public final db.Lazy2<ResourceProvider> resourceProvider;
    public final db.Lazy2<HostWrapper> hostWrapper;
    public final db.Lazy2<SessionHolder> sessionHolder;
    public final db.Lazy2<java.util.List<String>> certificates;
    public final db.Lazy2<FragmentHost> fragmentHost;
    public final db.Lazy2<SheetHost> sheetHost;
    public final db.Lazy2<SessionSource> sessionSource;
    public final db.Lazy2<ScreenDependencies> screenDependencies;
    public final db.Lazy2<javax.net.ssl.SSLSocketFactory> socketFactory;
    public final db.Lazy2<NetworkConfig> fallbackConfig;
    public final db.Lazy2<RequestExecutor> requestExecutor;
    public final db.Lazy2<ProductLoader> productLoader;

    public final db.Lazy2<DeviceIdProvider> deviceIdProvider;
    public final db.Lazy2<StoreHolder> storeHolder;
    public final db.Lazy2<SystemInfoProvider> systemInfoProvider;
    public final db.Lazy2<PackageInfoProvider> packageInfoProvider;
    public final db.Lazy2<android.content.SharedPreferences> preferencesLazy;
    public final db.Lazy2<ProviderHolder2> providerHolder2;
    public final db.Lazy2<SigningCertificateHashes> signingCertificateHashes;
    public final db.Lazy2<ModelConverter> providerRegistry;
    public final db.Lazy2<UrlResolver> domainMapper;
    public final db.Lazy2<ResponseHandler> resultListener;
    public final db.Lazy2<PaymentUrlHolder> eventSource;
    public final db.Lazy2<EmailRepository> emailRepository;
    public final db.Lazy2<AtomicFlag> fallbackFlag;
    public final db.Lazy2<FallbackRequestExecutor> fallbackExecutor;
    public final db.Lazy2<PaymentRequestFactory> paymentRequestFactory;
    public final db.Lazy2<StoreExceptionDeserializationPlugin> storeExceptionDeserializationPlugin;
    public final db.Lazy2<AppInfoProvider> appInfoProvider;
    public final db.Lazy2<ResultHolder3> resultHolder3;
    public final db.Lazy2<ContextHolder2> locationSource;
    public final db.Lazy2<LocationProvider> locationProvider;
    public final db.Lazy2<ConnectionHolder> connectionHolder;
    public final db.Lazy2<ProfileHolder> profileHolder;
    public final db.Lazy2<PaymentMethodsUseCase> paymentMethodsUseCase;
    public final db.Lazy2<AuthRepository> authRepository;
    public final db.Lazy2<PriceParser> priceParser;
    public final db.Lazy2<ProductPriceHolder> productPriceHolder;

    public final db.Lazy2<ParamsHolder> paramsHolder;
    public final db.Lazy2<PurchaseEmptyHolder> purchaseEmptyHolder;
    public final db.Lazy2<SourceHolder> sourceHolder;
    public final db.Lazy2<EmptyPlaceholder> emptyPlaceholder;
    public final db.Lazy2<ProductRepository> productRepository;
    public final db.Lazy2<ConfigHolderWrapper> configHolderWrapper;
    public final db.Lazy2<DataMapper> purchaseMapper;
    public final db.Lazy2<RequestBuilder> urlConfig;
    public final db.Lazy2<ValueFormatter> valueFormatter;
    public final db.Lazy2<SessionHolder3> lazyJ0;
    public final db.Lazy2<ServiceBinding> serviceBinding;
    public final db.Lazy2<SessionHolder3> sessionHolder3;
    public final db.Lazy2<ViewModelHolder> viewModelHolder;
    public final db.Lazy2<PreferencesHolder2> preferencesHolder2;
    public final db.Lazy2<StateFlowFactory> stateFlowFactory;
    public final db.Lazy2<PaymentStatusChecker> paymentStatusChecker;
    public final db.Lazy2<LocaleProvider> localeProvider;
    public final db.Lazy2<AcknowledgementStateParser> acknowledgementStateParser;
    public final db.Lazy2<ConfigHolder> lazyS0;
    public final db.Lazy2<PurchaseTypeParser> purchaseTypeParser;
    public final db.Lazy2<SessionHolder> lazyU0;
    public final db.Lazy2<ViewStateReducer> errorStateHolder;
    public final db.Lazy2<SessionWrapper> sessionWrapper;
    public final db.Lazy2<ErrorHandler> settingsSource;
    public final db.Lazy2<ResourceProvider> lazyY0;
    public final db.Lazy2<SessionState> sessionState;

    public final db.Lazy2<TeamsProviderImpl> teamsProvider;
    public final db.Lazy2<PaymentMethodsState> paymentMethodsState;
    public final db.Lazy2<PurchaseManager> purchaseManager;
    public final db.Lazy2<SettingsReader> settingsReader;
    public final db.Lazy2<EmptyHolder> emptyHolder;
    public final db.Lazy2<Dependencies> dependencies;
    public final db.Lazy2<PaymentStore2> paymentStore2;
    public final db.Lazy2<EventLogger> eventLogger;
    public final db.Lazy2<BonusesLockReasonParser> lockReasonParser;
    public final db.Lazy2<ViewState> viewState;
    public final db.Lazy2<LockStateProvider> lockStateProvider;
    public final db.Lazy2<StateStore> configStore;
    public final db.Lazy2<SslErrorDelegate> sslErrorDelegate;
    public final db.Lazy2<RequestState> requestState;
    public final db.Lazy2<PriceFormatter> priceFormatter;
    public final db.Lazy2<DeviceIdRepository> deviceIdRepository;
    public final db.Lazy2<ReferenceHolder> referenceHolder;
    public final db.Lazy2<TariffMapper> tariffMapper;
    public final db.Lazy2<TariffMapper> lazyUpperS0;
    public final db.Lazy2<DeviceInfoProvider> deviceInfoProvider;
    public final db.Lazy2<ReferenceHolder2> referenceHolder2;
    public final db.Lazy2<ResultHolder2> resultHolder2;
    public final db.Lazy2<SessionHolder4> sessionHolder4;
    public final db.Lazy2<PaymentMethodsStorage> paymentMethodsStorage;
    public final db.Lazy2<PaymentRepository> paymentRepository;
    public final db.Lazy2<ScreenDependencies2> screenDependencies2;

    public final db.Lazy2<PurchaseSource> purchaseSource;
    public final db.Lazy2<PaymentClientConfig> paymentClientConfig;
    public final db.Lazy2<AddSberPayPaymentMethodUseCaseImpl> addSberPayPaymentMethodUseCase;
    public final db.Lazy2<StateWrapper> stateWrapper;
    public final db.Lazy2<StateHolder> stateHolder;
    public final db.Lazy2<ScreenHolder2> lazyF1;
    public final db.Lazy2<ValueRef> valueRef;
    public final db.Lazy2<UrlBuilder> urlBuilder;
    public final db.Lazy2<PaySheetAnalytics> paySheetAnalytics;
    public final db.Lazy2<CheckoutSession> checkoutSession;
    public final db.Lazy2<DataSource> dataSource;
    public final db.Lazy2<RequestContext> requestContext;
    public final db.Lazy2<TokenRequestHolder> tokenRequestHolder;
    public final db.Lazy2<PurchaseInteractor> purchaseInteractor;
    public final db.Lazy2<ScreenDependencies3> screenDependencies3;
    public final db.Lazy2<PaymentMethodsRepository> paymentMethodsRepository;
    public final db.Lazy2<ItemsHolder> itemsHolder;
    public final db.Lazy2<ConfigProvider> networkHolder;
    public final db.Lazy2<ScreenHolder3> screenHolder3;
    public final db.Lazy2<RepositoryHolder> repositoryHolder;
    public final db.Lazy2<PaymentPageStorageHolder> paymentPageStorageHolder;
    public final db.Lazy2<CheckoutScreenArgs> checkoutScreenArgsLazy;
    public final db.Lazy2<ClientHolder> clientHolder;
    public final db.Lazy2<PurchaseStatusPoller> statusPoller;
    public final db.Lazy2<ProviderHolder3> providerHolder3;
    public final db.Lazy2<SessionClientHolder> sessionClientHolder;

    public final db.Lazy2<ApiHolder> apiHolder;
    public final db.Lazy2<PurchaseTypeController> purchaseTypeController;
    public final db.Lazy2<DeleteAllPaymentMethodsUseCaseImpl> deleteAllPaymentMethodsUseCase;
    public final db.Lazy2<ConfigHolder> configHolder;
    public final db.Lazy2<StringsProvider> stringsProvider;
    public final db.Lazy2<CallbackHolder> callbackHolder;
    public final db.Lazy2<AddMobilePhonePaymentMethodUseCaseImpl> addMobilePhonePaymentMethodUseCase;
    public final db.Lazy2<RequestBundle> requestBundle;
    public final db.Lazy2<RequestBundle> purchaseConfirmUseCase;
    public final db.Lazy2<NewCardPaymentUseCase> newCardPaymentUseCase;
    public final db.Lazy2<CheckoutViewModel> checkoutViewModel;
    public final db.Lazy2<PaymentStateHolder> paymentStateHolder;
    public final db.Lazy2<RequestWrapper> requestWrapper;
    public final db.Lazy2<ReceiptRepository> receiptRepository;

    /**
     * From here on the fields are filled through db.ResultUtils.lazy instead of the db.Lazy2
     * constructor. Whatever that call returns must stay assignable to db.Lazy2.
     */
    public final db.Lazy2<UserHolder> userHolder;
    public final db.Lazy2<SessionBinder> sessionBinder;
    public final db.Lazy2<ClientHolder> lazyLowerC;
    public final db.Lazy2<AddBNPLPaymentMethodUseCaseImpl> addBNPLPaymentMethodUseCase;
    public final db.Lazy2<ScreenHolder> screenHolder;
    public final db.Lazy2<PeriodHolder> periodHolder;
    public final db.Lazy2<ParserHolder> parserHolder;
    public final db.Lazy2<AdSettings> adSettings;
    public final db.Lazy2<PaymentAnalytics> adsUseCase;
    /** The result screen's analytics (PurchaseViewModel), sent through adsUseCase. */
    public final db.Lazy2<PurchaseAnalytics> analytics;
    public final db.Lazy2<AnalyticsAdsRepository> analyticsAdsRepository;
    public final db.Lazy2<GetUserCouponsForPurchaseUseCaseImpl> getUserCouponsForPurchaseUseCase;
    public final db.Lazy2<ConfigHolder2> configHolderLazy;
    public final db.Lazy2<PurchasePollingConfig> pollingConfig;
    public final db.Lazy2<TokenProvider> settingsHolder;
    public final db.Lazy2<EffectSource> paymentMethodsSource;
    public final db.Lazy2<ApiResponseHolder> apiResponseHolder;
    public final db.Lazy2<SettingsFlagProvider> settingsFlagProvider;
    public final db.Lazy2<RevenueRiskManager> revenueRiskManager;
    public final db.Lazy2<ConfigHolder4> configHolder4;
    public final db.Lazy2<ApiClientHolder> apiClientHolder;
    public final db.Lazy2<StorageHolder> storageHolder;
    public final db.Lazy2<PaySheetDependencies> paymentDependenciesLazy;
    public final db.Lazy2<PurchaseNetworkClient> purchaseNetworkClient;
    public final db.Lazy2<ErrorForwarder> errorForwarder;
    public final db.Lazy2<Constants> constants;
    public final db.Lazy2<ProductParser> productParser;
    public final db.Lazy2<ProductCatalog> productCatalog;

    public final db.Lazy2<StateListenerBinder> stateListenerBinder;
    public final db.Lazy2<PaymentSystem> paymentSystem;
    public final db.Lazy2<UrlConsumer> urlConsumer;
    public final db.Lazy2<ItemListBuilder> itemListBuilder;
    public final db.Lazy2<PurchaseHistory> purchaseHistory;
    public final db.Lazy2<PaymentActionHandler> lazyU2;
    public final db.Lazy2<PaymentActionHandler> paymentActionHandler;
    public final db.Lazy2<PurchaseProcessor> purchaseProcessor;
    public final db.Lazy2<RequestConfig> requestConfig;
    public final db.Lazy2<ResponseConfigPair> responseConfigPairLazy;
    public final db.Lazy2<ConsentResultTracker> consentResultTracker;

    public final db.Lazy2<FragmentRouter> router;
    public final db.Lazy2<AdLoader> adLoader;
    public final db.Lazy2<CouponsInteractor> couponsInteractor;
    public final db.Lazy2<app.payment.ads.AdsSource> analyticsConfig;
    public final db.Lazy2<ScreenComponents> screenComponents;
    public final db.Lazy2<UserEmailHolder> userEmailHolder;
    public final db.Lazy2<ProviderHolder> lazyUpperUnique7;
    public final db.Lazy2<RequestClientHolder> pspConfigLazy;
    public final db.Lazy2<SavedCardHolder> savedCardHolder;
    public final db.Lazy2<PurchaseRequestHolder> purchaseRequestHolder;
    public final db.Lazy2<AnalyticsSyncer> analyticsSyncer;
    public final db.Lazy2<CacheHolder> cacheHolder;
    public final db.Lazy2<CacheStore> cacheStore;
    public final db.Lazy2<FragmentRouter> fragmentRouter;
    public final db.Lazy2<PaySheetDependencies> paySheetDependencies;
    public final db.Lazy2<SessionHolder2> sessionHolder2;
    public final db.Lazy2<ItemsHolder> lazyUpperUnique17;
    public final db.Lazy2<RequestConfigPair> requestConfigPair;
    public final db.Lazy2<ContextHolder> contextHolder;
    public final db.Lazy2<ConfigHolder6> configHolder6;
    public final db.Lazy2<SbpPaymentLauncher> sbpPaymentLauncher;
    public final db.Lazy2<ConfigRepository> configRepository;
    public final db.Lazy2<AnalyticsParamsSource> analyticsParamsSource;
    public final db.Lazy2<ProductCache> productCache;
    public final db.Lazy2<PaymentInteractor> paymentInteractor;
    public final db.Lazy2<AnalyticsDependencies> analyticsDependencies;
    public final db.Lazy2<SelectedPaymentMethodHolder> selectedPaymentMethodHolder;
    public final db.Lazy2<ApiRequestHolder> apiRequestHolder;
    public final db.Lazy2<SavedCardRepository> savedCardRepository;
    public final db.Lazy2<HostRef> hostRefLazy;
    public final db.Lazy2<PreferencesHolder> preferencesHolder;
    public final db.Lazy2<UserIdHolder> userIdHolder;
    public final db.Lazy2<ResultNavigator> resultNavigator;
    public final db.Lazy2<PaymentSession> paymentSession;
    public final db.Lazy2<ConfigPair> configPair;
    public final db.Lazy2<PaySheetConfigProvider> paySheetConfigProvider;
    public final db.Lazy2<ru.rustore.sdk.pay.internal.network.ssl.CompositeX509TrustManagerApi24> trustManager;
    public final db.Lazy2<WalletInfoProvider> walletInfoProvider;
    public final db.Lazy2<PaymentStore> paymentStore;
    public final db.Lazy2<PurchaseRequestFactory> purchaseRequestFactory;
    public final db.Lazy2<PaymentRequestParams> paymentRequestParams;
    public final db.Lazy2<ContextSettings> contextSettings;
    /**
     * The transport for requests that need no payment token. No factory case builds it, so it is
     * assembled here from the holders it shares with the payment request factory.
     */
    public final db.Lazy2<NetworkModule> networkModule;
    /**
     * The captcha screen's hold on the pay sheet analytics (for the theme). No factory case builds
     * it either.
     */
    public final db.Lazy2<ArgsHolder> argsHolderLazy;
    /** The PSP consent screen's client and mapper, over the authenticated requests. No factory case builds it. */
    public final db.Lazy2<ConsentStore> consentStoreLazy;
    /**
     * The pending payment's state and its result listener (a ResultHolder over one PendingPayment),
     * shared by the redirect handler and the listener binder. No factory case builds it.
     */
    public final db.Lazy2<ResultHolder> resultHolder;
    /** The same holder ([resultHolder]), as the pay sheet clears the result listener through it. */
    public final db.Lazy2<ResultHolder> resultHolderLazy;
    /** The configuration source the store repository and the purchase source take. */
    public final db.Lazy2<ConfigSource> configSource;
    /**
     * The repository over the same local cache, which the API holder, the repository holder and
     * ComponentFactory 16 read. No factory case builds it.
     */
    public final db.Lazy2<StoreRepository> storeRepository;
    /** The purchase the pay sheet is paying for, which DataSource keeps. */
    public final db.Lazy2<MutableSelection> mutableSelection;
    /** The return URL check the purchase state holder takes. */
    public final db.Lazy2<UrlValidation> urlValidation;
    /** The scheduler the screen components deliver on: the main thread. */
    public final db.Lazy2<io.reactivex.rxjava3.core.Scheduler> mainScheduler;
    /** The purchase the pay sheet was opened for; the purchase creation screen creates it. */
    public final db.Lazy2<ActivePurchaseRepository> activePurchaseRepository;
    /**
     * The purchase creation screen's discount events (a discount answer's options): a stream of its
     * own, apart from the caller's purchase events on stateWrapper.
     */
    public final db.Lazy2<StateWrapper> paymentEventsHolder = new db.Lazy2<>(() -> new StateWrapper(new EventDispatcher(0)));
    /** The purchase creation screen's bonuses cell mapper. No factory case builds it. */
    public final db.Lazy2<BonusesStateMapper> bonusesStateMapper;
    /** Whether bonuses are offered, read from the pay sheet's config. */
    public final db.Lazy2<BonusesSettings> bonusesSettings;
    /** Maps the discount answer's coupons to the coupon cell's state. */
    public final db.Lazy2<ResultMapper> couponsMapper;
    /** Formats the purchase creation screen's prices. */
    public final db.Lazy2<PriceMapper> priceMapper;
    /** Maps a subscription's tariff periods to the screen's period list. */
    public final db.Lazy2<SubscriptionPeriodsMapper> subscriptionPeriodsMapper;
    /** Builds the price summary's discount labels. */
    public final db.Lazy2<DiscountLabelBuilder> discountLabelBuilder;
    /**
     * The payment extras loader the purchase screens and the PSP consent screen read.
     * No factory case builds it.
     */
    public final db.Lazy2<PaymentExtrasLoader> paymentExtrasLazy;

    /**
     * Nothing here checks the three arguments for null. They are stored as given and reach every
     * bound factory through `this`.
     */
    public ServiceRegistry(Context context, ConsoleApplicationId consoleApplicationId, Map options) {
        // Keep these three assignments ahead of every factory. Each factory is handed `this` while
        // the constructor is still running. A factory that reads registry fields during its own
        // construction sees only the fields assigned above it, and every holder field below is
        // still null at that point.
        this.context = context;
        this.consoleApplicationId = consoleApplicationId;
        this.options = options;

        // Created but not stored
        new db.Lazy2(new ServiceProvider2(this, 5));
        // The integer after `this` selects what a factory builds. Counting the calls whose holder
        // is not stored, ServiceFactory, ServiceProvider2, DependencyFactory, DependencyProvider
        // and ComponentFactory each appear with every value from 0 to 29 exactly once.
        // ServiceFactory2 appears with every value from 0 to 17 exactly once. A new entry of one
        // of those kinds would take 30, or 18 for ServiceFactory2. Reusing a value that is already
        // taken creates a second, separate holder for the same selector rather than sharing the
        // existing one.
        providerHolder = new db.Lazy2(new ServiceFactory(this, 20));
        // Created but not stored
        new db.Lazy2(new DependencyFactory(this, 7));
        lazyE = new db.Lazy2(new DependencyFactory(this, 17));
        paymentRedirectHandler = new db.Lazy2(new DependencyProvider(this, 10));
        factoryHolder = new db.Lazy2(new ServiceFactory2(this, 16));
        registerDeviceUseCase = new db.Lazy2(new ServiceProvider2(this, 22));
        deviceIdSource = new db.Lazy2(new ServiceProvider2(this, 6));
        screenHolder2 = new db.Lazy2(new DependencyFactory(this, 9));
        deviceRegistrar = new db.Lazy2(new ServiceProvider2(this, 9));
        purchaseConfirmationFlow = new db.Lazy2(new ServiceFactory(this, 16));
        configHolder3 = new db.Lazy2(new ServiceFactory2(this, 4));
        screenInfoProvider = new db.Lazy2(new ServiceProvider2(this, 15));
        resourceProvider = new db.Lazy2(new ServiceProvider2(this, 3));
        hostWrapper = new db.Lazy2(new DependencyFactory(this, 10));
        sessionHolder = new db.Lazy2(new ServiceFactory(this, 9));
        certificates = new db.Lazy2(new DependencyProvider(this, 26));
        // ServiceKind and FactoryProvider entries are static fields that take no registry, so
        // their results cannot depend on this instance's context, id or options. Every registry
        // wraps the same object, but in a holder of its own.
        fragmentHost = new db.Lazy2(ServiceKind.KIND_UP_F);
        sheetHost = new db.Lazy2(ServiceKind.KIND_s);
        sessionSource = new db.Lazy2(ServiceKind.KIND_UP_A);
        screenDependencies = new db.Lazy2(new ServiceFactory(this, 27));
        socketFactory = new db.Lazy2(new ServiceProvider2(this, 17));
        fallbackConfig = new db.Lazy2(ServiceKind.KIND_x);
        requestExecutor = new db.Lazy2(new DependencyProvider(this, 14));
        productLoader = new db.Lazy2(new DependencyProvider(this, 21));

        deviceIdProvider = new db.Lazy2(new DependencyProvider(this, 3));
        storeHolder = new db.Lazy2(new ServiceFactory(this, 28));
        systemInfoProvider = new db.Lazy2(new DependencyProvider(this, 22));
        packageInfoProvider = new db.Lazy2(new ServiceProvider2(this, 24));
        preferencesLazy = new db.Lazy2(new DependencyProvider(this, 6));
        providerHolder2 = new db.Lazy2(new DependencyProvider(this, 4));
        signingCertificateHashes = new db.Lazy2(new ServiceFactory(this, 3));
        providerRegistry = new db.Lazy2(FactoryProvider.FACTORY_N);
        domainMapper = new db.Lazy2(ServiceKind.KIND_UP_G);
        resultListener = new db.Lazy2(FactoryProvider.FACTORY_O);
        eventSource = new db.Lazy2(ServiceKind.KIND_UP_I);
        emailRepository = new db.Lazy2(new DependencyFactory(this, 29));
        fallbackFlag = new db.Lazy2(FactoryProvider.FACTORY_K);
        fallbackExecutor = new db.Lazy2(new ServiceFactory(this, 5));
        paymentRequestFactory = new db.Lazy2(new ComponentFactory(this, 1));
        storeExceptionDeserializationPlugin = new db.Lazy2(new ServiceProvider2(this, 8));
        appInfoProvider = new db.Lazy2(new ServiceProvider2(this, 4));
        resultHolder3 = new db.Lazy2(ServiceKind.KIND_UP_J);
        locationSource = new db.Lazy2(new ServiceFactory(this, 11));
        locationProvider = new db.Lazy2(new DependencyFactory(this, 16));
        connectionHolder = new db.Lazy2(new ServiceFactory(this, 7));
        profileHolder = new db.Lazy2(new ServiceFactory2(this, 7));
        paymentMethodsUseCase = new db.Lazy2(new ServiceFactory2(this, 13));
        authRepository = new db.Lazy2(FactoryProvider.FACTORY_UP_B);
        priceParser = new db.Lazy2(FactoryProvider.FACTORY_H);
        productPriceHolder = new db.Lazy2(new DependencyFactory(this, 23));

        paramsHolder = new db.Lazy2(new ServiceFactory(this, 26));
        purchaseEmptyHolder = new db.Lazy2(FactoryProvider.FACTORY_R);
        sourceHolder = new db.Lazy2(new ComponentFactory(this, 2));
        emptyPlaceholder = new db.Lazy2(FactoryProvider.FACTORY_UP_J);
        productRepository = new db.Lazy2(new DependencyProvider(this, 9));
        configHolderWrapper = new db.Lazy2(new ServiceFactory2(this, 1));
        purchaseMapper = new db.Lazy2(FactoryProvider.FACTORY_L);
        urlConfig = new db.Lazy2(FactoryProvider.FACTORY_P);
        valueFormatter = new db.Lazy2(FactoryProvider.FACTORY_UP_G);
        lazyJ0 = new db.Lazy2(new DependencyFactory(this, 28));
        serviceBinding = new db.Lazy2(new ComponentFactory(this, 9));
        sessionHolder3 = new db.Lazy2(new DependencyFactory(this, 13));
        viewModelHolder = new db.Lazy2(ServiceKind.KIND_w);
        preferencesHolder2 = new db.Lazy2(new DependencyProvider(this, 16));
        stateFlowFactory = new db.Lazy2(new ServiceFactory(this, 12));
        paymentStatusChecker = new db.Lazy2(new ServiceProvider2(this, 12));
        localeProvider = new db.Lazy2(FactoryProvider.FACTORY_UP_D);
        acknowledgementStateParser = new db.Lazy2(new DependencyProvider(this, 15));
        lazyS0 = new db.Lazy2(FactoryProvider.FACTORY_UP_C);
        purchaseTypeParser = new db.Lazy2(new ComponentFactory(this, 6));
        lazyU0 = new db.Lazy2(FactoryProvider.FACTORY_Y);
        errorStateHolder = new db.Lazy2(FactoryProvider.FACTORY_S);
        sessionWrapper = new db.Lazy2(new DependencyFactory(this, 12));
        settingsSource = new db.Lazy2(FactoryProvider.FACTORY_U);
        lazyY0 = new db.Lazy2(FactoryProvider.FACTORY_UP_A);
        sessionState = new db.Lazy2(ServiceKind.KIND_UP_E);

        teamsProvider = new db.Lazy2(new ServiceProvider2(this, 16));
        paymentMethodsState = new db.Lazy2(new DependencyFactory(this, 22));
        purchaseManager = new db.Lazy2(new ServiceFactory(this, 13));
        settingsReader = new db.Lazy2(new ServiceFactory(this, 6));
        emptyHolder = new db.Lazy2(FactoryProvider.FACTORY_I);
        dependencies = new db.Lazy2(new ComponentFactory(this, 4));
        paymentStore2 = new db.Lazy2(FactoryProvider.FACTORY_UP_K);
        eventLogger = new db.Lazy2(FactoryProvider.FACTORY_Z);
        lockReasonParser = new db.Lazy2(new ServiceFactory2(this, 17));
        viewState = new db.Lazy2(new ComponentFactory(this, 10));
        lockStateProvider = new db.Lazy2(new DependencyProvider(this, 23));
        configStore = new db.Lazy2(FactoryProvider.FACTORY_J);
        sslErrorDelegate = new db.Lazy2(new DependencyFactory(this, 26));
        requestState = new db.Lazy2(ServiceKind.KIND_UP_H);
        priceFormatter = new db.Lazy2(FactoryProvider.FACTORY_UP_F);
        deviceIdRepository = new db.Lazy2(new ServiceProvider2(this, 13));
        referenceHolder = new db.Lazy2(ServiceKind.KIND_p);
        tariffMapper = new db.Lazy2(new DependencyFactory(this, 4));
        lazyUpperS0 = new db.Lazy2(new DependencyFactory(this, 25));
        deviceInfoProvider = new db.Lazy2(new ServiceProvider2(this, 19));
        referenceHolder2 = new db.Lazy2(ServiceKind.KIND_v);
        resultHolder2 = new db.Lazy2(new DependencyProvider(this, 7));
        sessionHolder4 = new db.Lazy2(new ComponentFactory(this, 27));
        paymentMethodsStorage = new db.Lazy2(new ServiceProvider2(this, 18));
        paymentRepository = new db.Lazy2(new ServiceProvider2(this, 2));
        screenDependencies2 = new db.Lazy2(new DependencyProvider(this, 8));

        purchaseSource = new db.Lazy2(new ComponentFactory(this, 18));
        paymentClientConfig = new db.Lazy2(new ServiceFactory2(this, 5));
        addSberPayPaymentMethodUseCase = new db.Lazy2(new ServiceProvider2(this, 28));
        stateWrapper = new db.Lazy2(FactoryProvider.FACTORY_M);
        stateHolder = new db.Lazy2(FactoryProvider.FACTORY_W);
        lazyF1 = new db.Lazy2(FactoryProvider.FACTORY_T);
        valueRef = new db.Lazy2(ServiceKind.KIND_UP_K);
        urlBuilder = new db.Lazy2(new ComponentFactory(this, 15));
        paySheetAnalytics = new db.Lazy2(FactoryProvider.FACTORY_UP_E);
        checkoutSession = new db.Lazy2(new DependencyProvider(this, 11));
        dataSource = new db.Lazy2(new ServiceFactory(this, 19));
        requestContext = new db.Lazy2(ServiceKind.KIND_r);
        tokenRequestHolder = new db.Lazy2(new DependencyProvider(this, 12));
        purchaseInteractor = new db.Lazy2(new ServiceProvider2(this, 11));
        screenDependencies3 = new db.Lazy2(new DependencyProvider(this, 17));
        paymentMethodsRepository = new db.Lazy2(new ServiceProvider2(this, 21));
        itemsHolder = new db.Lazy2(FactoryProvider.FACTORY_UP_I);
        networkHolder = new db.Lazy2(ServiceKind.KIND_UP_C);

        // Created but not stored
        new db.Lazy2(new ComponentFactory(this, 16));
        screenHolder3 = new db.Lazy2(new ServiceFactory(this, 24));
        repositoryHolder = new db.Lazy2(new ComponentFactory(this, 22));
        paymentPageStorageHolder = new db.Lazy2(new ServiceProvider2(this, 1));
        checkoutScreenArgsLazy = new db.Lazy2(new DependencyFactory(this, 2));
        clientHolder = new db.Lazy2(new ServiceFactory2(this, 0));
        statusPoller = new db.Lazy2(new ServiceFactory(this, 25));
        providerHolder3 = new db.Lazy2(new ServiceFactory2(this, 9));
        sessionClientHolder = new db.Lazy2(new DependencyProvider(this, 13));

        apiHolder = new db.Lazy2(new ComponentFactory(this, 0));
        purchaseTypeController = new db.Lazy2(new ComponentFactory(this, 20));
        deleteAllPaymentMethodsUseCase = new db.Lazy2(new ServiceProvider2(this, 25));
        configHolder = new db.Lazy2(new ComponentFactory(this, 14));
        stringsProvider = new db.Lazy2(new ServiceProvider2(this, 23));
        callbackHolder = new db.Lazy2(new ComponentFactory(this, 11));
        addMobilePhonePaymentMethodUseCase = new db.Lazy2(new ServiceProvider2(this, 27));
        requestBundle = new db.Lazy2(new ServiceFactory(this, 29));
        purchaseConfirmUseCase = new db.Lazy2(new ServiceFactory2(this, 10));
        newCardPaymentUseCase = new db.Lazy2(new DependencyProvider(this, 5));
        checkoutViewModel = new db.Lazy2(new DependencyProvider(this, 20));
        paymentStateHolder = new db.Lazy2(new ComponentFactory(this, 3));
        requestWrapper = new db.Lazy2(new ComponentFactory(this, 17));
        receiptRepository = new db.Lazy2(new DependencyProvider(this, 18));

        // The selector numbering above applies here unchanged; only the way the holder is obtained
        // differs.
        userHolder = db.ResultUtils.lazy(new ServiceFactory(this, 4));
        sessionBinder = db.ResultUtils.lazy(new DependencyFactory(this, 1));
        lazyLowerC = db.ResultUtils.lazy(new ServiceFactory(this, 21));
        addBNPLPaymentMethodUseCase = db.ResultUtils.lazy(new ServiceProvider2(this, 26));
        screenHolder = db.ResultUtils.lazy(new ComponentFactory(this, 8));
        periodHolder = db.ResultUtils.lazy(new ServiceFactory(this, 23));
        parserHolder = db.ResultUtils.lazy(new ComponentFactory(this, 7));
        adSettings = db.ResultUtils.lazy(new ComponentFactory(this, 23));
        adsUseCase = db.ResultUtils.lazy(new DependencyProvider(this, 19));
        analytics = new db.Lazy2<>(() -> new PurchaseAnalytics(adsUseCase.getValue()));
        analyticsAdsRepository = db.ResultUtils.lazy(new ServiceFactory(this, 2));
        getUserCouponsForPurchaseUseCase = db.ResultUtils.lazy(new ServiceProvider2(this, 10));
        configHolderLazy = db.ResultUtils.lazy(new ServiceFactory2(this, 11));
        pollingConfig = db.ResultUtils.lazy(ServiceKind.KIND_UP_D);
        settingsHolder = db.ResultUtils.lazy(ServiceKind.KIND_y);
        paymentMethodsSource = db.ResultUtils.lazy(ServiceKind.KIND_q);
        apiResponseHolder = db.ResultUtils.lazy(new DependencyFactory(this, 15));
        settingsFlagProvider = db.ResultUtils.lazy(new ServiceFactory2(this, 6));
        revenueRiskManager = db.ResultUtils.lazy(new ServiceProvider2(this, 7));
        configHolder4 = db.ResultUtils.lazy(new ComponentFactory(this, 28));
        apiClientHolder = db.ResultUtils.lazy(new DependencyFactory(this, 27));
        storageHolder = db.ResultUtils.lazy(new ServiceProvider2(this, 0));
        paymentDependenciesLazy = db.ResultUtils.lazy(new DependencyFactory(this, 18));
        purchaseNetworkClient = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_H);
        errorForwarder = db.ResultUtils.lazy(new DependencyFactory(this, 8));
        constants = db.ResultUtils.lazy(ServiceKind.KIND_u);
        productParser = db.ResultUtils.lazy(ServiceKind.KIND_z);
        productCatalog = db.ResultUtils.lazy(new ComponentFactory(this, 13));

        stateListenerBinder = db.ResultUtils.lazy(new ServiceFactory2(this, 15));
        paymentSystem = db.ResultUtils.lazy(new DependencyFactory(this, 20));
        urlConsumer = db.ResultUtils.lazy(new DependencyFactory(this, 21));
        itemListBuilder = db.ResultUtils.lazy(FactoryProvider.FACTORY_x);
        purchaseHistory = db.ResultUtils.lazy(ServiceKind.KIND_UP_B);
        lazyU2 = db.ResultUtils.lazy(new DependencyProvider(this, 24));
        paymentActionHandler = db.ResultUtils.lazy(new DependencyProvider(this, 28));
        purchaseProcessor = db.ResultUtils.lazy(new DependencyFactory(this, 5));
        requestConfig = db.ResultUtils.lazy(new ComponentFactory(this, 21));
        responseConfigPairLazy = db.ResultUtils.lazy(new ComponentFactory(this, 26));
        consentResultTracker = db.ResultUtils.lazy(new ComponentFactory(this, 5));

        router = db.ResultUtils.lazy(new ServiceFactory2(this, 12));
        adLoader = db.ResultUtils.lazy(new DependencyFactory(this, 14));
        couponsInteractor = db.ResultUtils.lazy(new ServiceProvider2(this, 29));
        analyticsConfig = db.ResultUtils.lazy(new ServiceFactory(this, 0));
        screenComponents = db.ResultUtils.lazy(new ServiceFactory(this, 14));
        userEmailHolder = db.ResultUtils.lazy(FactoryProvider.FACTORY_q);
        lazyUpperUnique7 = db.ResultUtils.lazy(new ServiceFactory(this, 8));
        pspConfigLazy = db.ResultUtils.lazy(new ComponentFactory(this, 24));
        savedCardHolder = db.ResultUtils.lazy(new DependencyFactory(this, 24));
        purchaseRequestHolder = db.ResultUtils.lazy(new ServiceFactory(this, 22));
        analyticsSyncer = db.ResultUtils.lazy(new ServiceFactory(this, 15));
        cacheHolder = db.ResultUtils.lazy(new ServiceFactory(this, 1));
        cacheStore = db.ResultUtils.lazy(FactoryProvider.FACTORY_v);
        fragmentRouter = db.ResultUtils.lazy(new DependencyProvider(this, 25));
        paySheetDependencies = db.ResultUtils.lazy(new DependencyProvider(this, 29));
        sessionHolder2 = db.ResultUtils.lazy(new ServiceFactory(this, 18));
        lazyUpperUnique17 = db.ResultUtils.lazy(new DependencyFactory(this, 0));
        requestConfigPair = db.ResultUtils.lazy(new DependencyProvider(this, 27));
        contextHolder = db.ResultUtils.lazy(new ComponentFactory(this, 29));
        configHolder6 = db.ResultUtils.lazy(new ServiceFactory(this, 10));
        sbpPaymentLauncher = db.ResultUtils.lazy(new ServiceProvider2(this, 20));
        configRepository = db.ResultUtils.lazy(new ServiceProvider2(this, 14));
        analyticsParamsSource = db.ResultUtils.lazy(new ServiceFactory(this, 17));
        productCache = db.ResultUtils.lazy(new ServiceFactory2(this, 8));
        paymentInteractor = db.ResultUtils.lazy(new ServiceFactory2(this, 14));
        analyticsDependencies = db.ResultUtils.lazy(new ServiceFactory2(this, 2));
        selectedPaymentMethodHolder = db.ResultUtils.lazy(ServiceKind.KIND_t);
        apiRequestHolder = db.ResultUtils.lazy(new DependencyFactory(this, 6));
        savedCardRepository = db.ResultUtils.lazy(new DependencyFactory(this, 11));
        hostRefLazy = db.ResultUtils.lazy(new ServiceFactory2(this, 3));
        preferencesHolder = db.ResultUtils.lazy(new DependencyFactory(this, 3));
        userIdHolder = db.ResultUtils.lazy(new DependencyFactory(this, 19));
        resultNavigator = db.ResultUtils.lazy(new ComponentFactory(this, 19));
        paymentSession = db.ResultUtils.lazy(new ComponentFactory(this, 25));
        configPair = db.ResultUtils.lazy(new ComponentFactory(this, 12));
        paySheetConfigProvider = db.ResultUtils.lazy(ServiceKind.KIND_n);
        trustManager = db.ResultUtils.lazy(new DependencyProvider(this, 2));
        walletInfoProvider = db.ResultUtils.lazy(ServiceKind.KIND_m);
        paymentStore = db.ResultUtils.lazy(new DependencyProvider(this, 0));
        purchaseRequestFactory = db.ResultUtils.lazy(ServiceKind.KIND_l);
        paymentRequestParams = db.ResultUtils.lazy(new DependencyProvider(this, 1));
        // This is the only factory here that is given the Context alone instead of the registry,
        // so it cannot reach options, consoleApplicationId or any other holder. It is also the
        // only ServiceProvider use in this constructor, with selector 0.
        contextSettings = db.ResultUtils.lazy(new ServiceProvider(context, 0));
        networkModule = new db.Lazy2<>(() -> new NetworkModule(fallbackConfig.getValue(), socketFactory.getValue(),
                deviceIdProvider.getValue(), storeHolder.getValue(), new PlaceholderC(), new ErrorMapper(),
                fallbackExecutor.getValue()));
        argsHolderLazy = new db.Lazy2<>(() -> new ArgsHolder(paySheetAnalytics.getValue()));
        consentStoreLazy = new db.Lazy2<>(() -> new ConsentStore(paymentRequestFactory.getValue()));
        resultHolder = new db.Lazy2<>(() -> new ResultHolder(new core.PendingPayment()));
        resultHolderLazy = resultHolder;
        configSource = new db.Lazy2<>(ConfigSource::new);
        storeRepository = new db.Lazy2<>(() -> new StoreRepository(new ProductParser(), resultHolder.getValue().result,
                configSource.getValue()));
        mutableSelection = new db.Lazy2<>(MutableSelection::new);
        urlValidation = new db.Lazy2<>(UrlValidation::new);
        mainScheduler = new db.Lazy2<>(app.reactive.schedulers.PurchaseSchedulers::main);
        activePurchaseRepository = new db.Lazy2<>(ActivePurchaseRepository::new);
        bonusesStateMapper = new db.Lazy2<>(BonusesStateMapper::new);
        bonusesSettings = new db.Lazy2<>(() -> new BonusesSettings(
                new BonusesSettingsSource(paySheetConfigProvider.getValue())));
        couponsMapper = new db.Lazy2<>(() -> new ResultMapper(new CouponMapper(priceFormatter.getValue(), context)));
        priceMapper = new db.Lazy2<>(() -> new PriceMapper(priceFormatter.getValue()));
        subscriptionPeriodsMapper = new db.Lazy2<>(SubscriptionPeriodsMapper::new);
        discountLabelBuilder = new db.Lazy2<>(() -> new DiscountLabelBuilder(new DiscountRepository(), priceFormatter.getValue()));
        paymentExtrasLazy = new db.Lazy2<>(() -> new PaymentExtrasLoader(PaySheetWiringKt.extrasDependencies(this), paySheetAnalytics.getValue(),
                itemsHolder.getValue(), selectedPaymentMethodHolder.getValue(), apiClientHolder.getValue(), paySheetAnalytics.getValue()));
    }
}

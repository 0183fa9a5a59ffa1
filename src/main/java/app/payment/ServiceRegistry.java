/*
 * Builds the payment code's object graph for one Android context and console application id, as a
 * registry of kotlin.Lazy holders, one per dependency. The constructor first stores the context,
 * application id and options, then assigns the holders in turn. Most holders come from
 * db.ResultUtils.lazy with a factory object that is handed this registry and a number, so whatever
 * it builds can reach other holders through the public fields. The others come from shared
 * ServiceKind or FactoryProvider constants, or from LazyKt.lazy lambdas written at the end of the
 * constructor. Those lambdas build their object on the first getValue and read the holders they
 * need at that moment. The two static members are shared by every registry in the process.
 */
package app.payment;

import android.content.Context;

import java.util.Map;

import app.sheet.ErrorForwarder;

import kotlin.Lazy;
import kotlin.LazyKt;

import ru.rustore.sdk.pay.model.ConsoleApplicationId;

/**
 * Holds one kotlin.Lazy per dependency the payment code can ask for. Every holder is allocated in the
 * constructor, so each new entry adds to the cost of building a registry whether or not it is ever
 * read.
 */
public final class ServiceRegistry {
    /**
     * Created once, when the class is initialised, and shared by every ServiceRegistry instance
     * rather than held per registry.
     */
    public static final AsyncResultHolder ASYNC_RESULT_HOLDER = new AsyncResultHolder();
    /**
     * A static Lazy whose initializer is the ServiceKind.KIND_k constant. With LazyKt.lazy's
     * default synchronized mode it is built at most once for the whole process, on its first
     * getValue, and every registry sees that same value.
     */
    public static final Lazy DEFAULT_CONFIG = LazyKt.lazy(ServiceKind.KIND_k);

    /**
     * Set before any holder is created. It is later passed straight to the ServiceProvider behind
     * contextSettings, and the couponsMapper lambda captures it.
     */
    public final Context context;
    /**
     * Stored as passed, with no null check in this class. Factories that are handed this registry
     * can read it from here.
     */
    public final ConsoleApplicationId consoleApplicationId;
    /**
     * A raw Map kept by reference. The constructor neither reads nor checks it; only code handed
     * the registry can use it.
     */
    public final Map options;

    /**
     * Holds app.payment2.ProviderHolder, which is a different type from lazyUpperUnique7's
     * ProviderHolder in this package.
     */
    public final Lazy<app.payment2.ProviderHolder> providerHolder;
    /**
     * Holds app.payment2.StoreHolder. That is not the StoreHolder type held by storeHolder, which
     * networkModule reads.
     */
    public final Lazy<app.payment2.StoreHolder> lazyE;
    public final Lazy<app.payment2.PaymentRedirectHandler> paymentRedirectHandler;
    public final Lazy<app.payment2.FactoryHolder> factoryHolder;
    public final Lazy<device.RegisterDeviceUseCaseImpl> registerDeviceUseCase;
    public final Lazy<device.DeviceIdSource> deviceIdSource;
    /**
     * Holds the same type as lazyF1, but the two holders are filled from different factories and
     * are separate Lazy objects.
     */
    public final Lazy<ScreenHolder2> screenHolder2;
    public final Lazy<DeviceRegistrar> deviceRegistrar;
    public final Lazy<PurchaseConfirmationFlow> purchaseConfirmationFlow;
    public final Lazy<ConfigHolder3> configHolder3;
    public final Lazy<ScreenInfoProvider> screenInfoProvider;
    /**
     * Holds the same type as lazyY0, whose holder is filled from the FactoryProvider.FACTORY_UP_A
     * constant and not from a factory given this registry.
     */
    public final Lazy<ResourceProvider> resourceProvider;
    public final Lazy<HostWrapper> hostWrapper;
    /**
     * Holds the same type as lazyU0. The two are separate holders, and one getValue does not build
     * the other.
     */
    public final Lazy<SessionHolder> sessionHolder;
    public final Lazy<java.util.List<String>> certificates;
    public final Lazy<FragmentHost> fragmentHost;
    /**
     * This holder and the two below it are filled from ServiceKind constants, which are not given
     * this registry. Whatever they build cannot get other holders through this instance.
     */
    public final Lazy<SheetHost> sheetHost;
    public final Lazy<SessionSource> sessionSource;
    public final Lazy<ScreenDependencies> screenDependencies;
    /**
     * Read by networkModule as its second argument, so the first read of networkModule also builds
     * the socket factory.
     */
    public final Lazy<javax.net.ssl.SSLSocketFactory> socketFactory;
    /**
     * Read by networkModule as its first argument. It is filled from a ServiceKind constant rather
     * than a factory given this registry.
     */
    public final Lazy<NetworkConfig> fallbackConfig;
    public final Lazy<RequestExecutor> requestExecutor;
    public final Lazy<ProductLoader> productLoader;

    /**
     * Read by networkModule as its third argument.
     */
    public final Lazy<DeviceIdProvider> deviceIdProvider;
    /**
     * Read by networkModule as its fourth argument. Its type is this package's StoreHolder, not
     * lazyE's app.payment2.StoreHolder.
     */
    public final Lazy<StoreHolder> storeHolder;
    public final Lazy<SystemInfoProvider> systemInfoProvider;
    public final Lazy<PackageInfoProvider> packageInfoProvider;
    public final Lazy<android.content.SharedPreferences> preferencesLazy;
    public final Lazy<ProviderHolder2> providerHolder2;
    public final Lazy<SigningCertificateHashes> signingCertificateHashes;
    public final Lazy<ModelConverter> providerRegistry;
    public final Lazy<UrlResolver> domainMapper;
    public final Lazy<ResponseHandler> resultListener;
    public final Lazy<PaymentUrlHolder> eventSource;
    public final Lazy<EmailRepository> emailRepository;
    public final Lazy<AtomicFlag> fallbackFlag;
    /**
     * Read by networkModule as its last argument, so networkModule and anything that reads this
     * holder share the one executor this holder yields.
     */
    public final Lazy<FallbackRequestExecutor> fallbackExecutor;
    /**
     * Read by consentStoreLazy. Building the consent store therefore forces this factory first.
     */
    public final Lazy<PaymentRequestFactory> paymentRequestFactory;
    public final Lazy<StoreExceptionDeserializationPlugin> storeExceptionDeserializationPlugin;
    public final Lazy<AppInfoProvider> appInfoProvider;
    public final Lazy<ResultHolder3> resultHolder3;
    public final Lazy<GeocoderContext> locationSource;
    public final Lazy<LocationProvider> locationProvider;
    public final Lazy<ConnectionHolder> connectionHolder;
    public final Lazy<ProfileHolder> profileHolder;
    public final Lazy<PaymentMethodsUseCase> paymentMethodsUseCase;
    public final Lazy<AuthRepository> authRepository;
    public final Lazy<PriceParser> priceParser;
    public final Lazy<ProductPriceHolder> productPriceHolder;

    public final Lazy<ParamsHolder> paramsHolder;
    public final Lazy<PurchaseEmptyHolder> purchaseEmptyHolder;
    public final Lazy<SourceHolder> sourceHolder;
    public final Lazy<EmptyPlaceholder> emptyPlaceholder;
    public final Lazy<ProductRepository> productRepository;
    public final Lazy<ConfigHolderWrapper> configHolderWrapper;
    public final Lazy<DataMapper> purchaseMapper;
    public final Lazy<RequestBuilder> urlConfig;
    public final Lazy<ValueFormatter> valueFormatter;
    /**
     * Holds the same type as sessionHolder3, but it is filled from a different factory, so the two
     * fields are separate holders.
     */
    public final Lazy<SessionHolder3> lazyJ0;
    public final Lazy<ServiceBinding> serviceBinding;
    public final Lazy<SessionHolder3> sessionHolder3;
    public final Lazy<ViewModelHolder> viewModelHolder;
    public final Lazy<PreferencesHolder2> preferencesHolder2;
    public final Lazy<StateFlowFactory> stateFlowFactory;
    public final Lazy<PaymentStatusChecker> paymentStatusChecker;
    public final Lazy<LocaleProvider> localeProvider;
    public final Lazy<AcknowledgementStateParser> acknowledgementStateParser;
    /**
     * Holds the same type as configHolder. This one comes from the FACTORY_UP_C constant, while
     * configHolder comes from a ComponentFactory that is given this registry.
     */
    public final Lazy<ConfigHolder> lazyS0;
    public final Lazy<PurchaseTypeParser> purchaseTypeParser;
    /**
     * Holds the same type as sessionHolder, but it is a separate holder filled from the FACTORY_Y
     * constant.
     */
    public final Lazy<SessionHolder> lazyU0;
    public final Lazy<ViewStateReducer> errorStateHolder;
    public final Lazy<SessionWrapper> sessionWrapper;
    public final Lazy<ErrorHandler> settingsSource;
    /**
     * Holds the same type as resourceProvider, but it is a separate holder filled from a constant
     * rather than a registry-aware factory.
     */
    public final Lazy<ResourceProvider> lazyY0;
    public final Lazy<SessionState> sessionState;

    public final Lazy<TeamsProviderImpl> teamsProvider;
    public final Lazy<PaymentMethodsState> paymentMethodsState;
    public final Lazy<PurchaseManager> purchaseManager;
    public final Lazy<SettingsReader> settingsReader;
    public final Lazy<EmptyHolder> emptyHolder;
    public final Lazy<Dependencies> dependencies;
    public final Lazy<DateParser> dateParser;
    public final Lazy<EventLogger> eventLogger;
    public final Lazy<BonusesLockReasonParser> lockReasonParser;
    public final Lazy<ViewState> viewState;
    public final Lazy<LockStateProvider> lockStateProvider;
    public final Lazy<StateStore> configStore;
    public final Lazy<SslErrorDelegate> sslErrorDelegate;
    public final Lazy<RequestState> requestState;
    /**
     * One formatter for the registry, read by couponsMapper, priceMapper and discountLabelBuilder.
     * Whichever of the three is read first builds it, and the other two then get the same value.
     */
    public final Lazy<PriceFormatter> priceFormatter;
    public final Lazy<DeviceIdRepository> deviceIdRepository;
    public final Lazy<ReferenceHolder> referenceHolder;
    public final Lazy<TariffMapper> tariffMapper;
    /**
     * Holds the same type as tariffMapper, but it is a separate holder filled from a different
     * factory.
     */
    public final Lazy<TariffMapper> lazyUpperS0;
    public final Lazy<DeviceInfoProvider> deviceInfoProvider;
    public final Lazy<AuthorizationStateReference> authorizationStateReference;
    public final Lazy<CurrentUserSource> currentUserSource;
    public final Lazy<SessionHolder4> sessionHolder4;
    public final Lazy<PaymentMethodsStorage> paymentMethodsStorage;
    public final Lazy<PaymentRepository> paymentRepository;
    public final Lazy<ScreenDependencies2> screenDependencies2;

    public final Lazy<PurchaseSource> purchaseSource;
    public final Lazy<PaymentClientConfig> paymentClientConfig;
    public final Lazy<AddSberPayPaymentMethodUseCaseImpl> addSberPayPaymentMethodUseCase;
    public final Lazy<StateWrapper> stateWrapper;
    public final Lazy<StateHolder> stateHolder;
    /**
     * Holds the same type as screenHolder2, but it is filled from the FACTORY_T constant rather
     * than a factory given this registry.
     */
    public final Lazy<ScreenHolder2> lazyF1;
    public final Lazy<ValueRef> valueRef;
    public final Lazy<UrlBuilder> urlBuilder;
    /**
     * Read by argsHolderLazy and by paymentExtrasLazy, so the captcha screen and the extras loader
     * work with one shared value.
     */
    public final Lazy<PaySheetAnalytics> paySheetAnalytics;
    public final Lazy<CheckoutSession> checkoutSession;
    public final Lazy<DataSource> dataSource;
    public final Lazy<RequestContext> requestContext;
    public final Lazy<TokenRequestHolder> tokenRequestHolder;
    public final Lazy<PurchaseInteractor> purchaseInteractor;
    public final Lazy<ScreenDependencies3> screenDependencies3;
    public final Lazy<PaymentMethodsRepository> paymentMethodsRepository;
    /**
     * Read by paymentExtrasLazy. lazyUpperUnique17 holds the same type through a separate holder
     * built by another factory.
     */
    public final Lazy<ItemsHolder> itemsHolder;
    public final Lazy<ConfigProvider> networkHolder;
    public final Lazy<ScreenHolder3> screenHolder3;
    public final Lazy<RepositoryHolder> repositoryHolder;
    public final Lazy<PaymentPageStorageHolder> paymentPageStorageHolder;
    public final Lazy<CheckoutScreenArgs> checkoutScreenArgsLazy;
    public final Lazy<ClientHolder> clientHolder;
    public final Lazy<PurchaseStatusPoller> statusPoller;
    public final Lazy<ProviderHolder3> providerHolder3;
    public final Lazy<SessionClientHolder> sessionClientHolder;

    public final Lazy<ApiHolder> apiHolder;
    public final Lazy<PurchaseTypeController> purchaseTypeController;
    public final Lazy<DeleteAllPaymentMethodsUseCaseImpl> deleteAllPaymentMethodsUseCase;
    /**
     * Holds the same type as lazyS0, but this one is built by a ComponentFactory that is given the
     * registry.
     */
    public final Lazy<ConfigHolder> configHolder;
    public final Lazy<StringsProvider> stringsProvider;
    public final Lazy<CallbackHolder> callbackHolder;
    public final Lazy<AddMobilePhonePaymentMethodUseCaseImpl> addMobilePhonePaymentMethodUseCase;
    /**
     * Holds the same type as purchaseConfirmUseCase. The two holders are filled from different
     * factory classes and are separate Lazy objects.
     */
    public final Lazy<RequestBundle> requestBundle;
    public final Lazy<RequestBundle> purchaseConfirmUseCase;
    public final Lazy<NewCardPaymentUseCase> newCardPaymentUseCase;
    public final Lazy<CheckoutViewModel> checkoutViewModel;
    public final Lazy<PaymentStateHolder> paymentStateHolder;
    public final Lazy<RequestWrapper> requestWrapper;
    public final Lazy<ReceiptRepository> receiptRepository;

    /**
     * From here on the fields are filled through db.ResultUtils.lazy, as are those above. Whatever
     * that call returns must stay assignable to kotlin.Lazy.
     */
    public final Lazy<UserHolder> userHolder;
    public final Lazy<SessionBinder> sessionBinder;
    /**
     * Holds the same type as clientHolder, but it is a separate holder filled from a
     * ServiceFactory rather than a ServiceFactory2.
     */
    public final Lazy<ClientHolder> lazyLowerC;
    public final Lazy<AddBNPLPaymentMethodUseCaseImpl> addBNPLPaymentMethodUseCase;
    public final Lazy<ScreenHolder> screenHolder;
    public final Lazy<PeriodHolder> periodHolder;
    public final Lazy<ParserHolder> parserHolder;
    public final Lazy<AdSettings> adSettings;
    /**
     * Read by the analytics lambda, so the first getValue on analytics also builds this holder's
     * value.
     */
    public final Lazy<PaymentAnalytics> adsUseCase;
    /** The result screen's analytics (PurchaseViewModel), sent through adsUseCase. */
    public final Lazy<PurchaseAnalytics> analytics;
    public final Lazy<AnalyticsAdsRepository> analyticsAdsRepository;
    public final Lazy<GetUserCouponsForPurchaseUseCaseImpl> getUserCouponsForPurchaseUseCase;
    public final Lazy<PaySheetLoadAnalytics> configHolderLazy;
    public final Lazy<PurchasePollingConfig> pollingConfig;
    public final Lazy<TokenProvider> settingsHolder;
    public final Lazy<EffectSource> paymentMethodsSource;
    public final Lazy<ApiResponseHolder> apiResponseHolder;
    public final Lazy<SettingsFlagProvider> settingsFlagProvider;
    public final Lazy<RevenueRiskManager> revenueRiskManager;
    public final Lazy<FragmentHostHolder> fragmentHostHolder;
    /**
     * Read by paymentExtrasLazy as its fifth argument.
     */
    public final Lazy<ApiClientHolder> apiClientHolder;
    public final Lazy<StorageHolder> storageHolder;
    /**
     * Holds the same type as paySheetDependencies. The two are separate holders, one from a
     * DependencyFactory and one from a DependencyProvider.
     */
    public final Lazy<PaySheetDependencies> paymentDependenciesLazy;
    public final Lazy<PurchaseNetworkClient> purchaseNetworkClient;
    public final Lazy<ErrorForwarder> errorForwarder;
    public final Lazy<Constants> constants;
    public final Lazy<ProductParser> productParser;
    public final Lazy<ProductCatalog> productCatalog;

    public final Lazy<StateListenerBinder> stateListenerBinder;
    public final Lazy<PaymentSystem> paymentSystem;
    public final Lazy<UrlConsumer> urlConsumer;
    public final Lazy<ItemListBuilder> itemListBuilder;
    public final Lazy<PurchaseHistory> purchaseHistory;
    /**
     * Holds the same type as paymentActionHandler, but it is a separate holder built by the same
     * factory class with a different number.
     */
    public final Lazy<PaymentActionHandler> lazyU2;
    public final Lazy<PaymentActionHandler> paymentActionHandler;
    public final Lazy<PurchaseProcessor> purchaseProcessor;
    public final Lazy<RequestConfig> requestConfig;
    public final Lazy<ResponseConfigPair> responseConfigPairLazy;
    public final Lazy<ConsentResultTracker> consentResultTracker;

    /**
     * Holds the same type as fragmentRouter, but it is a separate holder from a different factory
     * class.
     */
    public final Lazy<FragmentRouter> router;
    public final Lazy<AdLoader> adLoader;
    public final Lazy<CouponsInteractor> couponsInteractor;
    public final Lazy<app.payment.ads.AdsSource> analyticsConfig;
    public final Lazy<ScreenComponents> screenComponents;
    public final Lazy<UserEmailHolder> userEmailHolder;
    /**
     * Holds this package's ProviderHolder type, not the app.payment2.ProviderHolder held by
     * providerHolder.
     */
    public final Lazy<ProviderHolder> lazyUpperUnique7;
    public final Lazy<RequestClientHolder> pspConfigLazy;
    public final Lazy<SavedCardHolder> savedCardHolder;
    public final Lazy<PurchaseRequestHolder> purchaseRequestHolder;
    public final Lazy<AnalyticsSyncer> analyticsSyncer;
    public final Lazy<CacheHolder> cacheHolder;
    public final Lazy<CacheStore> cacheStore;
    public final Lazy<FragmentRouter> fragmentRouter;
    public final Lazy<PaySheetDependencies> paySheetDependencies;
    public final Lazy<CrashReporterHolder> crashReporterHolder;
    public final Lazy<ItemsHolder> lazyUpperUnique17;
    public final Lazy<RequestConfigPair> requestConfigPair;
    public final Lazy<ContextHolder> contextHolder;
    public final Lazy<ConfigHolder6> configHolder6;
    public final Lazy<SbpPaymentLauncher> sbpPaymentLauncher;
    public final Lazy<ConfigRepository> configRepository;
    public final Lazy<AnalyticsParamsSource> analyticsParamsSource;
    public final Lazy<ProductCache> productCache;
    public final Lazy<PaymentInteractor> paymentInteractor;
    public final Lazy<AnalyticsDependencies> analyticsDependencies;
    /**
     * Read by paymentExtrasLazy as its fourth argument. It is filled from a ServiceKind constant,
     * so its value does not depend on this registry.
     */
    public final Lazy<SelectedPaymentMethodHolder> selectedPaymentMethodHolder;
    public final Lazy<ApiRequestHolder> apiRequestHolder;
    public final Lazy<SavedCardRepository> savedCardRepository;
    public final Lazy<HostRef> hostRefLazy;
    public final Lazy<PreferencesHolder> preferencesHolder;
    public final Lazy<UserIdHolder> userIdHolder;
    public final Lazy<ResultNavigator> resultNavigator;
    public final Lazy<PaymentSession> paymentSession;
    public final Lazy<ConfigPair> configPair;
    /**
     * Wrapped in a BonusesSettingsSource when bonusesSettings is first read. It is filled from a
     * ServiceKind constant that is not given the registry.
     */
    public final Lazy<PaySheetConfigProvider> paySheetConfigProvider;
    /**
     * Holds the SDK's CompositeX509TrustManagerApi24, built by a DependencyProvider that is handed
     * this registry.
     */
    public final Lazy<ru.rustore.sdk.pay.internal.network.ssl.CompositeX509TrustManagerApi24> trustManager;
    public final Lazy<WalletInfoProvider> walletInfoProvider;
    public final Lazy<PaymentStore> paymentStore;
    public final Lazy<PurchaseRequestFactory> purchaseRequestFactory;
    public final Lazy<PaymentRequestParams> paymentRequestParams;
    /**
     * The one holder built by a ServiceProvider. That provider is given only the Android context,
     * not the registry, so it cannot reach other holders through this instance.
     */
    public final Lazy<ContextSettings> contextSettings;
    /**
     * The transport for requests that need no payment token. No factory case builds it, so it is
     * assembled here from the holders it shares with the payment request factory.
     */
    public final Lazy<NetworkModule> networkModule;
    /**
     * The captcha screen's hold on the pay sheet analytics (for the theme). No factory case builds
     * it either.
     */
    public final Lazy<ArgsHolder> argsHolderLazy;
    /** The PSP consent screen's client and mapper, over the authenticated requests. No factory case builds it. */
    public final Lazy<ConsentStore> consentStoreLazy;
    /**
     * The pending payment's state and its result listener (a ResultHolder over one PendingPayment),
     * shared by the redirect handler and the listener binder. No factory case builds it.
     */
    public final Lazy<ResultHolder> resultHolder;
    /** The same holder ([resultHolder]), as the pay sheet clears the result listener through it. */
    public final Lazy<ResultHolder> resultHolderLazy;
    /** The configuration source the store repository and the purchase source take. */
    public final Lazy<ConfigSource> configSource;
    /**
     * The repository over the same local cache, which the API holder, the repository holder and
     * ComponentFactory 16 read. No factory case builds it.
     */
    public final Lazy<StoreRepository> storeRepository;
    /** The purchase the pay sheet is paying for, which DataSource keeps. */
    public final Lazy<MutableSelection> mutableSelection;
    /** The return URL check the purchase state holder takes. */
    public final Lazy<UrlValidation> urlValidation;
    /** The scheduler the screen components deliver on: the main thread. */
    public final Lazy<io.reactivex.rxjava3.core.Scheduler> mainScheduler;
    /** The purchase the pay sheet was opened for; the purchase creation screen creates it. */
    public final Lazy<ActivePurchaseRepository> activePurchaseRepository;
    /**
     * The purchase creation screen's discount events (a discount answer's options): a stream of its
     * own, apart from the caller's purchase events on stateWrapper.
     */
    public final Lazy<StateWrapper> paymentEventsHolder = LazyKt.lazy(() -> new StateWrapper(new EventDispatcher(0)));
    /** The purchase creation screen's bonuses cell mapper. No factory case builds it. */
    public final Lazy<BonusesStateMapper> bonusesStateMapper;
    /** Whether bonuses are offered, read from the pay sheet's config. */
    public final Lazy<BonusesSettings> bonusesSettings;
    /** Maps the discount answer's coupons to the coupon cell's state. */
    public final Lazy<ResultMapper> couponsMapper;
    /** Formats the purchase creation screen's prices. */
    public final Lazy<PriceMapper> priceMapper;
    /** Maps a subscription's tariff periods to the screen's period list. */
    public final Lazy<SubscriptionPeriodsMapper> subscriptionPeriodsMapper;
    /** Builds the price summary's discount labels. */
    public final Lazy<DiscountLabelBuilder> discountLabelBuilder;
    /**
     * The payment extras loader the purchase screens and the PSP consent screen read.
     * No factory case builds it.
     */
    public final Lazy<PaymentExtrasLoader> paymentExtrasLazy;

    /**
     * Has no return path other than completing the assignments. Its body calls no getValue, so no
     * dependency is built directly by the constructor. Any holder a factory might read before its
     * own assignment line would still be null.
     */
    public ServiceRegistry(Context context, ConsoleApplicationId consoleApplicationId, Map options) {
        // The three parameters are stored before any factory receives this registry. A factory
        // that reads them early therefore sees them set, whatever point in the constructor it runs
        // from.
        this.context = context;
        this.consoleApplicationId = consoleApplicationId;
        this.options = options;

        // Created but not stored
        LazyKt.lazy(new ServiceProvider2(this, 5));
        // The usual pattern: a factory object gets this registry and a number, and
        // db.ResultUtils.lazy turns it into the holder. The registry reference lets the built
        // object pull other holders through the public fields.
        providerHolder = db.ResultUtils.lazy(new ServiceFactory(this, 20));
        // Created but not stored
        LazyKt.lazy(new DependencyFactory(this, 7));
        lazyE = db.ResultUtils.lazy(new DependencyFactory(this, 17));
        paymentRedirectHandler = db.ResultUtils.lazy(new DependencyProvider(this, 10));
        factoryHolder = db.ResultUtils.lazy(new ServiceFactory2(this, 16));
        registerDeviceUseCase = db.ResultUtils.lazy(new ServiceProvider2(this, 22));
        deviceIdSource = db.ResultUtils.lazy(new ServiceProvider2(this, 6));
        screenHolder2 = db.ResultUtils.lazy(new DependencyFactory(this, 9));
        deviceRegistrar = db.ResultUtils.lazy(new ServiceProvider2(this, 9));
        purchaseConfirmationFlow = db.ResultUtils.lazy(new ServiceFactory(this, 16));
        configHolder3 = db.ResultUtils.lazy(new ServiceFactory2(this, 4));
        screenInfoProvider = db.ResultUtils.lazy(new ServiceProvider2(this, 15));
        resourceProvider = db.ResultUtils.lazy(new ServiceProvider2(this, 3));
        hostWrapper = db.ResultUtils.lazy(new DependencyFactory(this, 10));
        sessionHolder = db.ResultUtils.lazy(new ServiceFactory(this, 9));
        certificates = db.ResultUtils.lazy(new DependencyProvider(this, 26));
        // From here on some holders are filled from shared ServiceKind constants. These take no
        // registry, so the same constant gives the same initializer to every registry instance.
        fragmentHost = db.ResultUtils.lazy(ServiceKind.KIND_UP_F);
        sheetHost = db.ResultUtils.lazy(ServiceKind.KIND_s);
        sessionSource = db.ResultUtils.lazy(ServiceKind.KIND_UP_A);
        screenDependencies = db.ResultUtils.lazy(new ServiceFactory(this, 27));
        socketFactory = db.ResultUtils.lazy(new ServiceProvider2(this, 17));
        fallbackConfig = db.ResultUtils.lazy(ServiceKind.KIND_x);
        requestExecutor = db.ResultUtils.lazy(new DependencyProvider(this, 14));
        productLoader = db.ResultUtils.lazy(new DependencyProvider(this, 21));

        deviceIdProvider = db.ResultUtils.lazy(new DependencyProvider(this, 3));
        storeHolder = db.ResultUtils.lazy(new ServiceFactory(this, 28));
        systemInfoProvider = db.ResultUtils.lazy(new DependencyProvider(this, 22));
        packageInfoProvider = db.ResultUtils.lazy(new ServiceProvider2(this, 24));
        preferencesLazy = db.ResultUtils.lazy(new DependencyProvider(this, 6));
        providerHolder2 = db.ResultUtils.lazy(new DependencyProvider(this, 4));
        signingCertificateHashes = db.ResultUtils.lazy(new ServiceFactory(this, 3));
        // FactoryProvider constants are used the same way as ServiceKind ones: shared initializers
        // that are not tied to this registry.
        providerRegistry = db.ResultUtils.lazy(FactoryProvider.FACTORY_N);
        domainMapper = db.ResultUtils.lazy(ServiceKind.KIND_UP_G);
        resultListener = db.ResultUtils.lazy(FactoryProvider.FACTORY_O);
        eventSource = db.ResultUtils.lazy(ServiceKind.KIND_UP_I);
        emailRepository = db.ResultUtils.lazy(new DependencyFactory(this, 29));
        fallbackFlag = db.ResultUtils.lazy(FactoryProvider.FACTORY_K);
        fallbackExecutor = db.ResultUtils.lazy(new ServiceFactory(this, 5));
        // The first ComponentFactory holder. Like the other factory classes, it receives this
        // registry and a number.
        paymentRequestFactory = db.ResultUtils.lazy(new ComponentFactory(this, 1));
        storeExceptionDeserializationPlugin = db.ResultUtils.lazy(new ServiceProvider2(this, 8));
        appInfoProvider = db.ResultUtils.lazy(new ServiceProvider2(this, 4));
        resultHolder3 = db.ResultUtils.lazy(ServiceKind.KIND_UP_J);
        locationSource = db.ResultUtils.lazy(new ServiceFactory(this, 11));
        locationProvider = db.ResultUtils.lazy(new DependencyFactory(this, 16));
        connectionHolder = db.ResultUtils.lazy(new ServiceFactory(this, 7));
        profileHolder = db.ResultUtils.lazy(new ServiceFactory2(this, 7));
        paymentMethodsUseCase = db.ResultUtils.lazy(new ServiceFactory2(this, 13));
        authRepository = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_B);
        priceParser = db.ResultUtils.lazy(FactoryProvider.FACTORY_H);
        productPriceHolder = db.ResultUtils.lazy(new DependencyFactory(this, 23));

        paramsHolder = db.ResultUtils.lazy(new ServiceFactory(this, 26));
        purchaseEmptyHolder = db.ResultUtils.lazy(FactoryProvider.FACTORY_R);
        sourceHolder = db.ResultUtils.lazy(new ComponentFactory(this, 2));
        emptyPlaceholder = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_J);
        productRepository = db.ResultUtils.lazy(new DependencyProvider(this, 9));
        configHolderWrapper = db.ResultUtils.lazy(new ServiceFactory2(this, 1));
        purchaseMapper = db.ResultUtils.lazy(FactoryProvider.FACTORY_L);
        urlConfig = db.ResultUtils.lazy(FactoryProvider.FACTORY_P);
        valueFormatter = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_G);
        lazyJ0 = db.ResultUtils.lazy(new DependencyFactory(this, 28));
        serviceBinding = db.ResultUtils.lazy(new ComponentFactory(this, 9));
        sessionHolder3 = db.ResultUtils.lazy(new DependencyFactory(this, 13));
        viewModelHolder = db.ResultUtils.lazy(ServiceKind.KIND_w);
        preferencesHolder2 = db.ResultUtils.lazy(new DependencyProvider(this, 16));
        stateFlowFactory = db.ResultUtils.lazy(new ServiceFactory(this, 12));
        paymentStatusChecker = db.ResultUtils.lazy(new ServiceProvider2(this, 12));
        localeProvider = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_D);
        acknowledgementStateParser = db.ResultUtils.lazy(new DependencyProvider(this, 15));
        lazyS0 = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_C);
        purchaseTypeParser = db.ResultUtils.lazy(new ComponentFactory(this, 6));
        lazyU0 = db.ResultUtils.lazy(FactoryProvider.FACTORY_Y);
        errorStateHolder = db.ResultUtils.lazy(FactoryProvider.FACTORY_S);
        sessionWrapper = db.ResultUtils.lazy(new DependencyFactory(this, 12));
        settingsSource = db.ResultUtils.lazy(FactoryProvider.FACTORY_U);
        lazyY0 = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_A);
        sessionState = db.ResultUtils.lazy(ServiceKind.KIND_UP_E);

        teamsProvider = db.ResultUtils.lazy(new ServiceProvider2(this, 16));
        paymentMethodsState = db.ResultUtils.lazy(new DependencyFactory(this, 22));
        purchaseManager = db.ResultUtils.lazy(new ServiceFactory(this, 13));
        settingsReader = db.ResultUtils.lazy(new ServiceFactory(this, 6));
        emptyHolder = db.ResultUtils.lazy(FactoryProvider.FACTORY_I);
        dependencies = db.ResultUtils.lazy(new ComponentFactory(this, 4));
        dateParser = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_K);
        eventLogger = db.ResultUtils.lazy(FactoryProvider.FACTORY_Z);
        lockReasonParser = db.ResultUtils.lazy(new ServiceFactory2(this, 17));
        viewState = db.ResultUtils.lazy(new ComponentFactory(this, 10));
        lockStateProvider = db.ResultUtils.lazy(new DependencyProvider(this, 23));
        configStore = db.ResultUtils.lazy(FactoryProvider.FACTORY_J);
        sslErrorDelegate = db.ResultUtils.lazy(new DependencyFactory(this, 26));
        requestState = db.ResultUtils.lazy(ServiceKind.KIND_UP_H);
        priceFormatter = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_F);
        deviceIdRepository = db.ResultUtils.lazy(new ServiceProvider2(this, 13));
        referenceHolder = db.ResultUtils.lazy(ServiceKind.KIND_p);
        tariffMapper = db.ResultUtils.lazy(new DependencyFactory(this, 4));
        lazyUpperS0 = db.ResultUtils.lazy(new DependencyFactory(this, 25));
        deviceInfoProvider = db.ResultUtils.lazy(new ServiceProvider2(this, 19));
        authorizationStateReference = db.ResultUtils.lazy(ServiceKind.KIND_v);
        currentUserSource = db.ResultUtils.lazy(new DependencyProvider(this, 7));
        sessionHolder4 = db.ResultUtils.lazy(new ComponentFactory(this, 27));
        paymentMethodsStorage = db.ResultUtils.lazy(new ServiceProvider2(this, 18));
        paymentRepository = db.ResultUtils.lazy(new ServiceProvider2(this, 2));
        screenDependencies2 = db.ResultUtils.lazy(new DependencyProvider(this, 8));

        purchaseSource = db.ResultUtils.lazy(new ComponentFactory(this, 18));
        paymentClientConfig = db.ResultUtils.lazy(new ServiceFactory2(this, 5));
        addSberPayPaymentMethodUseCase = db.ResultUtils.lazy(new ServiceProvider2(this, 28));
        stateWrapper = db.ResultUtils.lazy(FactoryProvider.FACTORY_M);
        stateHolder = db.ResultUtils.lazy(FactoryProvider.FACTORY_W);
        lazyF1 = db.ResultUtils.lazy(FactoryProvider.FACTORY_T);
        valueRef = db.ResultUtils.lazy(ServiceKind.KIND_UP_K);
        urlBuilder = db.ResultUtils.lazy(new ComponentFactory(this, 15));
        paySheetAnalytics = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_E);
        checkoutSession = db.ResultUtils.lazy(new DependencyProvider(this, 11));
        dataSource = db.ResultUtils.lazy(new ServiceFactory(this, 19));
        requestContext = db.ResultUtils.lazy(ServiceKind.KIND_r);
        tokenRequestHolder = db.ResultUtils.lazy(new DependencyProvider(this, 12));
        purchaseInteractor = db.ResultUtils.lazy(new ServiceProvider2(this, 11));
        screenDependencies3 = db.ResultUtils.lazy(new DependencyProvider(this, 17));
        paymentMethodsRepository = db.ResultUtils.lazy(new ServiceProvider2(this, 21));
        itemsHolder = db.ResultUtils.lazy(FactoryProvider.FACTORY_UP_I);
        networkHolder = db.ResultUtils.lazy(ServiceKind.KIND_UP_C);

        // Created but not stored
        LazyKt.lazy(new ComponentFactory(this, 16));
        screenHolder3 = db.ResultUtils.lazy(new ServiceFactory(this, 24));
        repositoryHolder = db.ResultUtils.lazy(new ComponentFactory(this, 22));
        paymentPageStorageHolder = db.ResultUtils.lazy(new ServiceProvider2(this, 1));
        checkoutScreenArgsLazy = db.ResultUtils.lazy(new DependencyFactory(this, 2));
        clientHolder = db.ResultUtils.lazy(new ServiceFactory2(this, 0));
        statusPoller = db.ResultUtils.lazy(new ServiceFactory(this, 25));
        providerHolder3 = db.ResultUtils.lazy(new ServiceFactory2(this, 9));
        sessionClientHolder = db.ResultUtils.lazy(new DependencyProvider(this, 13));

        apiHolder = db.ResultUtils.lazy(new ComponentFactory(this, 0));
        purchaseTypeController = db.ResultUtils.lazy(new ComponentFactory(this, 20));
        deleteAllPaymentMethodsUseCase = db.ResultUtils.lazy(new ServiceProvider2(this, 25));
        configHolder = db.ResultUtils.lazy(new ComponentFactory(this, 14));
        stringsProvider = db.ResultUtils.lazy(new ServiceProvider2(this, 23));
        callbackHolder = db.ResultUtils.lazy(new ComponentFactory(this, 11));
        addMobilePhonePaymentMethodUseCase = db.ResultUtils.lazy(new ServiceProvider2(this, 27));
        requestBundle = db.ResultUtils.lazy(new ServiceFactory(this, 29));
        purchaseConfirmUseCase = db.ResultUtils.lazy(new ServiceFactory2(this, 10));
        newCardPaymentUseCase = db.ResultUtils.lazy(new DependencyProvider(this, 5));
        checkoutViewModel = db.ResultUtils.lazy(new DependencyProvider(this, 20));
        paymentStateHolder = db.ResultUtils.lazy(new ComponentFactory(this, 3));
        requestWrapper = db.ResultUtils.lazy(new ComponentFactory(this, 17));
        receiptRepository = db.ResultUtils.lazy(new DependencyProvider(this, 18));

        userHolder = db.ResultUtils.lazy(new ServiceFactory(this, 4));
        sessionBinder = db.ResultUtils.lazy(new DependencyFactory(this, 1));
        lazyLowerC = db.ResultUtils.lazy(new ServiceFactory(this, 21));
        addBNPLPaymentMethodUseCase = db.ResultUtils.lazy(new ServiceProvider2(this, 26));
        screenHolder = db.ResultUtils.lazy(new ComponentFactory(this, 8));
        periodHolder = db.ResultUtils.lazy(new ServiceFactory(this, 23));
        parserHolder = db.ResultUtils.lazy(new ComponentFactory(this, 7));
        adSettings = db.ResultUtils.lazy(new ComponentFactory(this, 23));
        adsUseCase = db.ResultUtils.lazy(new DependencyProvider(this, 19));
        // A LazyKt.lazy lambda, synchronized by default. It reads the adsUseCase field when it
        // runs, not when the lambda is created, and by then adsUseCase has already been assigned
        // on the line above.
        analytics = LazyKt.lazy(() -> new PurchaseAnalytics(adsUseCase.getValue()));
        analyticsAdsRepository = db.ResultUtils.lazy(new ServiceFactory(this, 2));
        getUserCouponsForPurchaseUseCase = db.ResultUtils.lazy(new ServiceProvider2(this, 10));
        configHolderLazy = db.ResultUtils.lazy(new ServiceFactory2(this, 11));
        pollingConfig = db.ResultUtils.lazy(ServiceKind.KIND_UP_D);
        settingsHolder = db.ResultUtils.lazy(ServiceKind.KIND_y);
        paymentMethodsSource = db.ResultUtils.lazy(ServiceKind.KIND_q);
        apiResponseHolder = db.ResultUtils.lazy(new DependencyFactory(this, 15));
        settingsFlagProvider = db.ResultUtils.lazy(new ServiceFactory2(this, 6));
        revenueRiskManager = db.ResultUtils.lazy(new ServiceProvider2(this, 7));
        fragmentHostHolder = db.ResultUtils.lazy(new ComponentFactory(this, 28));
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
        crashReporterHolder = db.ResultUtils.lazy(new ServiceFactory(this, 18));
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
        // Passes the constructor's context parameter, which is the same reference stored in
        // this.context, plus a number, but no registry.
        contextSettings = db.ResultUtils.lazy(new ServiceProvider(context, 0));
        // Built on the first getValue. Its arguments are evaluated left to right, forcing
        // fallbackConfig, socketFactory, deviceIdProvider, storeHolder and fallbackExecutor in
        // that order. The PlaceholderC and ErrorMapper it creates are made once per registry,
        // because the lambda runs at most once.
        networkModule = LazyKt.lazy(() -> new NetworkModule(fallbackConfig.getValue(), socketFactory.getValue(),
                deviceIdProvider.getValue(), storeHolder.getValue(), new PlaceholderC(), new ErrorMapper(),
                fallbackExecutor.getValue()));
        // Reading this holder forces paySheetAnalytics and wraps that shared value in an
        // ArgsHolder.
        argsHolderLazy = LazyKt.lazy(() -> new ArgsHolder(paySheetAnalytics.getValue()));
        // Reading this holder forces paymentRequestFactory, so the consent store and every other
        // reader of that holder share one request factory.
        consentStoreLazy = LazyKt.lazy(() -> new ConsentStore(paymentRequestFactory.getValue()));
        // Each registry gets one ResultHolder around a PendingPayment that it creates itself. A
        // second getValue returns the same ResultHolder and does not start a new PendingPayment.
        resultHolder = LazyKt.lazy(() -> new ResultHolder(new core.PendingPayment()));
        // Both fields point at one Lazy object. If resultHolderLazy.getValue() runs first, it
        // builds the ResultHolder, and a later resultHolder.getValue() returns that same instance
        // rather than building a second one.
        resultHolderLazy = resultHolder;
        // A constructor reference, so ConfigSource's no-argument constructor runs on the first
        // getValue. storeRepository reads it.
        configSource = LazyKt.lazy(ConfigSource::new);
        // Arguments run left to right: a fresh ProductParser made only for this repository,
        // separate from the productParser holder, then the result field of the one shared
        // ResultHolder, then configSource. Reading this holder therefore builds resultHolder
        // before configSource.
        storeRepository = LazyKt.lazy(() -> new StoreRepository(new ProductParser(), resultHolder.getValue().result,
                configSource.getValue()));
        // No-argument constructor run on the first read. The same MutableSelection is returned on
        // every read after that.
        mutableSelection = LazyKt.lazy(MutableSelection::new);
        urlValidation = LazyKt.lazy(UrlValidation::new);
        // PurchaseSchedulers.main is called on the first read, not during construction, and the
        // scheduler it returns is then cached by this holder.
        mainScheduler = LazyKt.lazy(app.reactive.schedulers.PurchaseSchedulers::main);
        activePurchaseRepository = LazyKt.lazy(ActivePurchaseRepository::new);
        bonusesStateMapper = LazyKt.lazy(BonusesStateMapper::new);
        // Reading this holder forces paySheetConfigProvider and wraps that value in a new
        // BonusesSettingsSource, which is made once per registry.
        bonusesSettings = LazyKt.lazy(() -> new BonusesSettings(
                new BonusesSettingsSource(paySheetConfigProvider.getValue())));
        // Captures the constructor's context parameter and forces priceFormatter. The CouponMapper
        // it creates is wrapped in a ResultMapper.
        couponsMapper = LazyKt.lazy(() -> new ResultMapper(new CouponMapper(priceFormatter.getValue(), context)));
        // Shares the registry's single priceFormatter with couponsMapper and discountLabelBuilder.
        priceMapper = LazyKt.lazy(() -> new PriceMapper(priceFormatter.getValue()));
        subscriptionPeriodsMapper = LazyKt.lazy(SubscriptionPeriodsMapper::new);
        // Creates its own DiscountRepository when first read, and takes the shared priceFormatter.
        discountLabelBuilder = LazyKt.lazy(() -> new DiscountLabelBuilder(new DiscountRepository(), priceFormatter.getValue()));
        // On the first read it passes the whole registry to PaySheetWiringKt.extrasDependencies,
        // then forces paySheetAnalytics, itemsHolder, selectedPaymentMethodHolder and
        // apiClientHolder for the loader. Every later read returns the same loader.
        paymentExtrasLazy = LazyKt.lazy(() -> new PaymentExtrasLoader(PaySheetWiringKt.extrasDependencies(this), paySheetAnalytics.getValue(),
                itemsHolder.getValue(), selectedPaymentMethodHolder.getValue(), apiClientHolder.getValue(), paySheetAnalytics.getValue()));
    }
}

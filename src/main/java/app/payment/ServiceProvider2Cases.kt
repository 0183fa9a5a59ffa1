/*
 * Builds one payment service per call, chosen by index, from values read off the container's
 * holders plus a few objects made fresh each time. Cases link only through the container: reading
 * a holder such as sessionHolder, errorMapper or appConfig gives each case that holder's value,
 * while parsers, chain steps, source sets and DiscountMapper are new per call. Within a case,
 * holders are read top to bottom before the product is constructed, so the first failing read
 * stops that case. Indices with no case of their own, such as 0, 1, 3, 4, 6, 15, 17, 23, 24 and
 * 29, fall to the coupons interactor branch.
 */
package app.payment

import api.PaymentApi
import chain.ChainLink
import chain.ChainStep
import device.RegisterDeviceUseCaseImpl
import sources.SourceSet

/**
 * Cases cut unchanged out of [ServiceProvider2]'s `when (index)` and kept out of the build (pom
 * excludes). Nothing reads the holders they fill, and each reads registry holders that
 * ServiceRegistry does not have (paymentConfig, appConfig, errorMapper, sessionHolder-fed mappers,
 * coupon, BNPL, SBP and bank sources, ...) or builds on a case that does, and builds classes of
 * other payment SDKs (api.PaymentApi, chain.*, sources.SourceSet, RevenueRiskManager,
 * TeamsProviderImpl, SbpPaymentLauncher, Add*PaymentMethodUseCaseImpl, CouponsInteractor, ...)
 * that are missing. The last block was the `else` branch. The wrapper only holds them together.
 */
internal class ServiceProvider2Cases(val container: ServiceRegistry, val index: Int) {
    /**
     * The when compares index exactly, and every branch ends in a constructor call, so each invoke
     * returns a new product and keeps no reference to it.
     */
    fun invoke(): Any = when (index) {
            2 -> {
                // All three values are taken before the source set is made, so a failing holder
                // means no source set and no repository.
                val remoteDataSource = container.paymentRemoteDataSource.value
                val requestBuilder = container.paymentRequestBuilder.value
                val bodyFactory = container.paymentBodyFactory.value
                // The source set is built from the remote source, request builder and body factory
                // in this order. The order must match the SourceSet parameters.
                val sources = SourceSet(remoteDataSource, requestBuilder, bodyFactory)
                // Seven mappers come from holders and the session from one more; case 28 reads
                // invoiceMapper, paymentStatusMapper, sberPayMapper and sessionHolder as well.
                val paymentMethodMapper = container.paymentMethodMapper.value
                val cardMapper = container.cardMapper.value
                val priceMapper = container.priceMapper.value
                val errorMapper = container.errorMapper.value
                val sberPayMapper = container.sberPayMapper.value
                val paymentStatusMapper = container.paymentStatusMapper.value
                val invoiceMapper = container.invoiceMapper.value
                // A fresh DiscountMapper is made on each call rather than taken from the
                // container, so it is not shared with other services.
                val discountMapper = DiscountMapper()
                val sessionHolder = container.sessionHolder.value
                // The argument order must match the PaymentResponseMapper constructor. Several
                // arguments are mappers, and swapping two of a compatible type would not fail at
                // compile time.
                val responseMapper = PaymentResponseMapper(
                    paymentMethodMapper, cardMapper, invoiceMapper, paymentStatusMapper,
                    sberPayMapper, priceMapper, errorMapper, discountMapper, sessionHolder
                )
                // The repository gets only the source set and the response mapper, and it reaches
                // every holder read above through these two.
                PaymentRepository(sources, responseMapper)
            }
            5 -> {
                // The dependencies are initialised before the API is created
                container.paymentLauncher.value
                container.paymentPageStorageHolder.value
                container.paymentUrlBuilder.value
                container.screenInfoProvider.value
                container.appConfig.value
                container.sessionHolder.value
                // PaymentApi takes no arguments, so nothing read above reaches it; if any of the
                // six reads throws, no API is built.
                PaymentApi()
            }
            // Builds a two-step chain in which the second step wraps the first and each step has
            // its own new ResponseParser.
            7 -> {
                val paymentConfig = container.paymentConfig.value
                val paymentSettings = container.paymentSettings.value
                // The third argument here is 2. Case 11 builds the same source with 0, so the two
                // are not interchangeable.
                val paramsSource = PaymentParamsSource(paymentConfig, paymentSettings, 2)
                val parser = ResponseParser()
                val firstStep = ChainStep(11, paramsSource, parser)
                val secondParser = ResponseParser()
                val secondStep = ChainStep(17, firstStep, secondParser)
                // The manager sees only the outer step, and the params source reaches it through
                // the inner one.
                RevenueRiskManager(secondStep)
            }
            // This plugin takes the SSL socket factory from the container. That holder's value is
            // the one case 17 produces when it is built through this provider.
            8 -> {
                val httpLogger = container.httpLogger.value
                // The holder here is socketFactory, and its value is passed second, between the
                // logger and the headers provider.
                val sslSocketFactory = container.socketFactory.value
                val headersProvider = container.headersProvider.value
                val userAgentProvider = container.userAgentProvider.value
                val tokenProvider = container.tokenProvider.value
                val apiHostProvider = container.apiHostProvider.value
                val requestInterceptor = container.requestInterceptor.value
                StoreExceptionDeserializationPlugin(
                    httpLogger, sslSocketFactory, headersProvider, userAgentProvider,
                    tokenProvider, apiHostProvider, requestInterceptor
                )
            }
            9 -> {
                val addMobilePhonePaymentMethodUseCase = container.addMobilePhonePaymentMethodUseCase.value
                // One holder feeds the registrar, and case 22 in turn reads a holder named
                // deviceRegistrar to build the registration use case.
                DeviceRegistrar(addMobilePhonePaymentMethodUseCase)
            }
            10 -> {
                val couponRepository = container.couponRepository.value
                val purchaseRepository = container.purchaseRepository.value
                val productRepository = container.productRepository.value
                // couponRepository is also read by the else branch, so both get whatever that one
                // holder yields.
                GetUserCouponsForPurchaseUseCaseImpl(couponRepository, purchaseRepository, productRepository)
            }
            11 -> {
                val paymentConfig = container.paymentConfig.value
                val paymentSettings = container.paymentSettings.value
                // Unlike case 7, this source is built with 0 and feeds the bank list and icon
                // sources.
                val paramsSource = PaymentParamsSource(paymentConfig, paymentSettings, 0)
                val bankListSource = container.bankListSource.value
                val bankIconSource = container.bankIconSource.value
                // This is the same SourceSet type as in case 2, but it is filled with the params
                // source and the bank list and icon sources instead of the remote ones.
                val sources = SourceSet(paramsSource, bankListSource, bankIconSource)
                val purchaseStateStore = container.purchaseStateStore.value
                val analyticsTracker = container.analyticsTracker.value
                val invoiceStatusPoller = container.invoiceStatusPoller.value
                val paymentTimeoutHandler = container.paymentTimeoutHandler.value
                // The store, tracker, poller and timeout handler come from holders, while the
                // source set is new on every call.
                PurchaseInteractor(sources, purchaseStateStore, analyticsTracker, invoiceStatusPoller, paymentTimeoutHandler)
            }
            12 -> {
                // The dependencies are initialised before the checker is created
                container.paymentStatusMapper.value
                container.cardMapper.value
                // The checker is made with no arguments, so the two reads above only run their
                // holders' setup, and a failure in either stops the build.
                PaymentStatusChecker()
            }
            13 -> {
                val deviceInfoProvider = container.deviceInfoProvider.value
                DeviceIdRepository(deviceInfoProvider)
            }
            14 -> {
                val appConfig = container.appConfig.value
                ConfigRepository(appConfig)
            }
            16 -> {
                val errorMapper = container.errorMapper.value
                val sessionHolder = container.sessionHolder.value
                // This pairs the error mapper with the session holder, the same two values case 2
                // passes to its response mapper.
                TeamsProviderImpl(errorMapper, sessionHolder)
            }
            18 -> {
                // The value is read and discarded, so only its initialisation matters here.
                container.paymentConfig.value
                val parser = ResponseParser()
                // This step takes two literals and no holder or parser; the parser goes to the
                // storage beside it.
                val step = ChainStep(1, false)
                val paymentStatusChecker = container.paymentStatusChecker.value
                // paymentStatusChecker is read after paymentConfig, so a failing config read stops
                // the case before the checker holder is touched.
                PaymentMethodsStorage(parser, step, paymentStatusChecker)
            }
            19 -> {
                val deviceIdGenerator = container.deviceIdGenerator.value
                // The context is a plain container property, read without a holder, and it goes
                // last to the provider.
                val context = container.context
                DeviceInfoProvider(deviceIdGenerator, context)
            }
            20 -> {
                val sbpBankRepository = container.sbpBankRepository.value
                val sbpDeepLinkBuilder = container.sbpDeepLinkBuilder.value
                val appConfig = container.appConfig.value
                val headersProvider = container.headersProvider.value
                val localeProvider = container.localeProvider.value
                val packageInfoProvider = container.packageInfoProvider.value
                // Six holder values are passed by position, and appConfig is also read by cases 5,
                // 14 and 26.
                SbpPaymentLauncher(
                    sbpBankRepository, sbpDeepLinkBuilder, appConfig,
                    headersProvider, localeProvider, packageInfoProvider
                )
            }
            21 -> {
                // Kotlin evaluates these four arguments left to right, so the holders are read in
                // the written order before the environment exists.
                val environment = PaymentEnvironment(
                    container.paymentConfig.value,
                    container.appInfoProvider.value,
                    container.paymentTypeResolver.value,
                    container.walletChecker.value
                )
                val bankAppsSource = container.bankAppsSource.value
                val installedAppsChecker = container.installedAppsChecker.value
                val appsLink = ChainLink(bankAppsSource, installedAppsChecker)
                // The environment link wraps the installed-bank-apps link, so that link runs
                // inside it.
                val environmentLink = ChainLink(11, environment, appsLink)
                // The filter is new on every call and is built from a literal, not from a holder.
                val filter = PaymentMethodsFilter(1)
                val paymentMethodsCache = container.paymentMethodsCache.value
                val paymentMethodsValidator = container.paymentMethodsValidator.value
                val sessionHolder = container.sessionHolder.value
                // Cache, validator and session are passed in this order to handle errors while
                // loading payment methods.
                val errorHandler = PaymentMethodsErrorHandler(paymentMethodsCache, paymentMethodsValidator, sessionHolder)
                // The repository gets three parts, the outer chain link, the filter and the error
                // handler, and the holders reach it only through these.
                PaymentMethodsRepository(environmentLink, filter, errorHandler)
            }
            22 -> {
                val deviceRegistrar = container.deviceRegistrar.value
                RegisterDeviceUseCaseImpl(deviceRegistrar)
            }
            25 -> {
                val paymentMethodsStorage = container.paymentMethodsStorage.value
                DeleteAllPaymentMethodsUseCaseImpl(paymentMethodsStorage)
            }
            26 -> {
                val paymentMethodsRepository = container.paymentMethodsRepository.value
                val bnplLimitsSource = container.bnplLimitsSource.value
                val bnplTermsSource = container.bnplTermsSource.value
                val bnplMapper = container.bnplMapper.value
                val apiClientHolder = container.apiClientHolder.value
                val appConfig = container.appConfig.value
                // paymentMethodsRepository is read first, before the BNPL holders, so its failure
                // stops the case before they are touched.
                AddBNPLPaymentMethodUseCaseImpl(
                    paymentMethodsRepository, bnplLimitsSource, bnplTermsSource,
                    bnplMapper, apiClientHolder, appConfig
                )
            }
            27 -> {
                // The console application id is read directly from the container, not through a
                // lazy holder.
                val applicationId = container.consoleApplicationId
                val plugin = container.storeExceptionDeserializationPlugin.value
                val parser = ResponseParser()
                // Three new ResponseParser instances are made in this case: one goes into the
                // request source and two into the step that wraps it.
                val requestSource = MobilePhoneRequestSource(applicationId, plugin, parser, 2)
                val firstParser = ResponseParser()
                val secondParser = ResponseParser()
                val step = ChainStep(requestSource, firstParser, secondParser)
                // The error mapper holder is read twice. One value is wrapped in the mobile phone
                // mapper, the other is passed as is, and both come from the same holder.
                val errorMapperLazy = container.errorMapper
                val errorMapper = errorMapperLazy.value
                val mobilePhoneErrorMapper = MobilePhoneErrorMapper(errorMapper)
                val sharedErrorMapper = errorMapperLazy.value
                AddMobilePhonePaymentMethodUseCaseImpl(step, mobilePhoneErrorMapper, sharedErrorMapper)
            }
            // Like case 2, this starts from paymentRemoteDataSource, but it builds no source set
            // and no response mapper.
            28 -> {
                val remoteDataSource = container.paymentRemoteDataSource.value
                val parser = ResponseParser()
                // A single-parser chain step over the shared remote data source, separate from the
                // one built in case 2.
                val step = ChainStep(remoteDataSource, parser)
                val invoiceMapper = container.invoiceMapper.value
                val paymentStatusMapper = container.paymentStatusMapper.value
                val sberPayMapper = container.sberPayMapper.value
                val sessionHolder = container.sessionHolder.value
                // Of case 2's mappers, only the invoice, payment status and SberPay mappers plus
                // the session holder are passed here.
                AddSberPayPaymentMethodUseCaseImpl(step, invoiceMapper, paymentStatusMapper, sberPayMapper, sessionHolder)
            }
            else -> {
                // Fallback for every unlisted index. The context is read directly rather than from
                // a holder.
                val couponMapper = container.couponMapper.value
                val couponRepository = container.couponRepository.value
                val couponsApi = container.couponsApi.value
                val context = container.context
                // The interactor gets the coupon mapper, repository and API from holders and the
                // context straight off the container.
                CouponsInteractor(couponMapper, couponRepository, couponsApi, context)
            }
    }
}

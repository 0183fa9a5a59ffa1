/*
 * Builds one object per call of invoke, with caseIndex choosing which of thirty branches runs, and
 * takes the arguments for each constructor from the owner registry, reading most of them through
 * their value properties and some straight off owner.context. Apart from the branch that reads
 * SharedPreferences, each run constructs new objects, so invoking twice gives two separate
 * instances. The branch for index 4 also sets a process-wide SingletonHolder, which makes every
 * later run of that branch throw while that instance stays set. The result is typed Any, so
 * callers must cast it to the type their index yields.
 */
package app.payment

import android.content.SharedPreferences
import app.installation.CallbackSource
import app.installation.Helper
import app.payment2.PaymentRedirectHandler
import errors.AlreadyInitializedException
import kotlin.jvm.internal.Lambda
import locking.SingletonLock
import providers.ProviderSource
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.internal.network.ssl.CompositeX509TrustManagerApi24
import singleton.SingletonHolder
import java.io.InputStreamReader

/**
 * owner supplies every dependency, and caseIndex is fixed at construction, so a given instance
 * always builds the same kind of object; the zero passed to Lambda is its arity, matching the
 * no-argument function type it also implements.
 */
class DependencyProvider(
    val owner: ServiceRegistry,
    val caseIndex: Int
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        // Any caseIndex outside 0..28, including negative ones, falls through to the else branch
        // and builds a PaySheetDependencies.
        when (caseIndex) {
            0 -> {
                // Arguments are passed by position, so their order must match the PaymentStore
                // constructor; the same holds for every multi-argument branch below.
                return PaymentStore(
                    owner.screenDependencies.value,
                    owner.contextSettings.value,
                    owner.authorizationStateReference.value,
                    owner.valueRef.value,
                    owner.referenceHolder.value,
                    owner.settingsHolder.value,
                    owner.requestState.value
                )
            }

            1 -> {
                return PaymentRequestParams(owner.sessionSource.value, owner.paymentStore.value)
            }

            2 -> {
                return CompositeX509TrustManagerApi24(owner.certificates.value)
            }

            3 -> {
                return DeviceIdProvider(owner.context)
            }

            4 -> {
                val context = owner.context
                // The shared holder may be created only once; a second creation is rejected.
                val holder = synchronized(SingletonLock::class.java) {
                    // The null check and the assignment share one lock on the SingletonLock class, so
                    // two threads cannot both pass the check. Any other code that creates the
                    // holder must take the same lock for this to hold.
                    if (SingletonHolder.instance != null) {
                        // Reached when any earlier creation left SingletonHolder.instance set, so
                        // this branch yields a ProviderHolder2 at most once while that instance
                        // stays in place.
                        throw AlreadyInitializedException()
                    }
                    val created = SingletonHolder(context)
                    // Stored before the lock is released, so a concurrent or later call sees it
                    // and fails the check above rather than making a second holder.
                    SingletonHolder.instance = created
                    created
                }
                // The cast throws ClassCastException if providerSource yields anything other than a
                // ProviderSource.
                return ProviderHolder2(holder.providerSource.value as ProviderSource)
            }

            5 -> {
                return NewCardPaymentUseCase(
                    owner.viewModelHolder.value,
                    owner.resultHolder3.value,
                    owner.crashReporterHolder.value,
                    owner.checkoutSession.value,
                    owner.stateWrapper.value,
                    owner.paySheetAnalytics.value,
                    owner.screenHolder2.value
                )
            }

            6 -> {
                val context2 = owner.context
                // Mode 0 is Context.MODE_PRIVATE; Android hands back the same SharedPreferences
                // object for the same file name within a process, so unlike the other branches,
                // repeated calls do not yield distinct objects.
                return context2.getSharedPreferences("PublicCertificatePrefs", 0)
            }

            7 -> {
                return CurrentUserSource(owner.paymentStore.value)
            }

            8 -> {
                // This branch and those for 9, 11 and 21 each construct their own ProductParser
                // instead of taking one from owner, so no parser instance is shared between them.
                return ScreenDependencies2(
                    CallbackSource(
                        3,
                        PaymentRequestFactoryHolder(owner.paymentRequestFactory.value, 2),
                        ProductParser()
                    ),
                    owner.acknowledgementStateParser.value
                )
            }

            9 -> {
                return ProductRepository(
                    owner.sourceHolder.value,
                    owner.emptyPlaceholder.value,
                    ProductParser()
                )
            }

            10 -> {
                return PaymentRedirectHandler(
                    app.payment2.RedirectDependencies(
                        owner.resultHolder.value,
                        owner.urlBuilder.value,
                        owner.paySheetAnalytics.value,
                        owner.contextHolder.value
                    )
                )
            }

            11 -> {
                return CheckoutSession(
                    PurchaseParser(
                        Helper(
                            owner.paymentRequestFactory.value,
                            owner.deviceIdProvider.value
                        ),
                        ProductParser()
                    ),
                    owner.dependencies.value
                )
            }

            12 -> {
                return TokenRequestHolder(owner.requestState.value)
            }

            13 -> {
                return SessionClientHolder(owner.fragmentHost.value)
            }

            14 -> {
                return RequestExecutor(
                    owner.requestWrapper.value,
                    owner.networkModule.value
                )
            }

            15 -> {
                return AcknowledgementStateParser(owner.crashReporterHolder.value)
            }

            16 -> {
                // preferencesLazy is cast here, so if it yields anything other than
                // SharedPreferences the call throws ClassCastException before a holder is built.
                return PreferencesHolder2(owner.preferencesLazy.value as SharedPreferences)
            }

            17 -> {
                // A new PaymentRepositoryDelegate is made on each call, while the product
                // repository and the lock state provider come from owner.
                return ScreenDependencies3(
                    PaymentRepositoryDelegate(0),
                    Helper(
                        PaymentRequestFactoryHolder(owner.paymentRequestFactory.value, 1),
                        owner.productRepository.value
                    ),
                    owner.lockStateProvider.value
                )
            }

            18 -> {
                return ReceiptRepository(owner.paymentRequestFactory.value)
            }

            19 -> {
                return PaymentAnalytics(
                    owner.analyticsParamsSource.value,
                    owner.adLoader.value
                )
            }

            20 -> {
                // Takes the same seven owner values, in the same order, as the
                // NewCardPaymentUseCase built for index 5.
                return CheckoutViewModel(
                    owner.viewModelHolder.value,
                    owner.resultHolder3.value,
                    owner.crashReporterHolder.value,
                    owner.checkoutSession.value,
                    owner.stateWrapper.value,
                    owner.paySheetAnalytics.value,
                    owner.screenHolder2.value
                )
            }

            21 -> {
                return ProductLoader(
                    owner.requestExecutor.value,
                    ProductParser(),
                    owner.crashReporterHolder.value
                )
            }

            22 -> {
                return SystemInfoProvider(owner.context)
            }

            23 -> {
                return LockStateProvider(
                    owner.viewState.value,
                    owner.lockReasonParser.value
                )
            }

            24 -> {
                return PaymentActionHandler(
                    owner.screenHolder.value,
                    owner.purchaseRequestFactory.value,
                    owner.adsUseCase.value
                )
            }

            25 -> {
                return FragmentRouter(owner.fragmentHost.value)
            }

            26 -> {
                val context3 = owner.context
                // Reads the bundled certificate resources and drops empty ones.
                val elements = listOf(
                    R.raw.sdk_pay_ministry_of_digital_root,
                    R.raw.sdk_pay_ministry_of_digital_sub_2024,
                    R.raw.sdk_pay_ca_globalsign_root,
                    R.raw.sdk_pay_ca_globalsign_intermediate,
                    R.raw.sdk_pay_harica_dv_tls_rsa,
                    R.raw.sdk_pay_harica_tls_rsa_root,
                    R.raw.sdk_pay_le_isrg_root_x1,
                    R.raw.sdk_pay_le_isrg_root_x2,
                    R.raw.sdk_pay_le_r10,
                    R.raw.sdk_pay_le_r11,
                    R.raw.sdk_pay_le_e5,
                    R.raw.sdk_pay_le_e6,
                    R.raw.sdk_pay_le_root_yr,
                    R.raw.sdk_pay_le_yr1,
                    R.raw.sdk_pay_le_yr2,
                    R.raw.sdk_pay_le_yr3,
                    R.raw.sdk_pay_le_root_ye,
                    R.raw.sdk_pay_le_ye1,
                    R.raw.sdk_pay_le_ye2,
                    R.raw.sdk_pay_le_ye3,
                    R.raw.sdk_pay_gts_root_r1,
                    R.raw.sdk_pay_gts_root_r4,
                    R.raw.sdk_pay_gts_wr1,
                    R.raw.sdk_pay_gts_wr2,
                    R.raw.sdk_pay_gts_wr3,
                    R.raw.sdk_pay_gts_wr4,
                    R.raw.sdk_pay_gts_we2,
                    R.raw.sdk_pay_mail_ru_infrastructure_root,
                    R.raw.sdk_pay_vk_ca,
                    R.raw.sdk_pay_vk_mail_ca
                )
                // Each resource is read whole as text in UTF-8, and use closes the
                // stream even if reading throws. An unknown id raises Resources.NotFoundException,
                // and no list is returned at all.
                val destination = elements.map { resId ->
                    context3.resources.openRawResource(resId).use { stream ->
                        InputStreamReader(stream, Charsets.UTF_8).readText()
                    }
                }
                // Only length is checked, so a resource holding just whitespace or a line break is
                // kept; with the thirty ids above and, say, two empty files, the list has
                // twenty-eight entries in the order of elements.
                val dest = destination.filter { certStr -> certStr.length > 0 }
                // A List<String> leaves here typed as Any, and the resources are read again on
                // every call rather than kept.
                return dest
            }

            27 -> {
                // Built from the same two values as the PaymentAnalytics for index 19.
                return RequestConfigPair(
                    owner.analyticsParamsSource.value,
                    owner.adLoader.value
                )
            }

            28 -> {
                // Identical to the branch for index 24, so indexes 24 and 28 both yield a new
                // PaymentActionHandler from the same three values.
                return PaymentActionHandler(
                    owner.screenHolder.value,
                    owner.purchaseRequestFactory.value,
                    owner.adsUseCase.value
                )
            }

            else -> {
                // Reached for any unmatched index, which is never rejected; the sheet dependencies
                // are built from five owner values.
                return PaySheetDependencies(
                    owner.checkoutSession.value,
                    owner.urlBuilder.value,
                    owner.viewModelHolder.value,
                    owner.stateWrapper.value,
                    owner.crashReporterHolder.value
                )
            }
        }
    }
}

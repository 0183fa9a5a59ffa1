/*
 * Supplies small values chosen by caseId, mostly for view-model lazies, and most cases come in
 * pairs. The first case of a pair returns the fragment held in source. The next case takes a
 * producer built for that first case and returns that fragment's viewModelStore. The remaining
 * cases return a stored object, set an error on a dispatcher, look up an icon view, or read the
 * app's versionName.
 */
package app.payment

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.ImageView
import app.events.Dispatcher
import ru.rustore.sdk.pay.R

/**
 * source has no fixed type and each case casts it, so source and caseId must be built together for
 * the case that will run.
 */
class ViewModelOwnerProducer(
    val source: Any?,
    val caseId: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val source = this.source
        return when (this.caseId) {
            0 -> {
                val producer: ParentFragmentProducer = source as ParentFragmentProducer
                producer.fragment.viewModelStore
            }
            1 -> this.source as PurchaseWithSbpFragment
            // Here source is another producer built with case 1, and the store comes from the
            // fragment that producer holds.
            2 -> ((source as ViewModelOwnerProducer).source as PurchaseWithSbpFragment).viewModelStore
            3 -> this.source as PaymentBottomSheet
            4 -> ((source as ViewModelOwnerProducer).source as PaymentBottomSheet).viewModelStore
            5 -> {
                val callback: ActionCallback = source as ActionCallback
                callback.fragment.viewModelStore
            }
            6 -> this.source as ResultFragment
            7 -> ((source as ViewModelOwnerProducer).source as ResultFragment).viewModelStore
            8 -> this.source as SubscriptionUpdateFragment
            9 -> ((source as ViewModelOwnerProducer).source as SubscriptionUpdateFragment).viewModelStore
            10 -> this.source as PaymentFragment
            11 -> ((source as ViewModelOwnerProducer).source as PaymentFragment).viewModelStore
            12 -> source as WebSession
            13 -> this.source as PurchaseWithSavedCardFragment
            14 -> ((source as ViewModelOwnerProducer).source as PurchaseWithSavedCardFragment).viewModelStore
            // Case 15 sets an error on the dispatcher when completion arrives before any value,
            // then returns Unit.
            15 -> {
                (source as Dispatcher).setError(IllegalStateException(
                    "onComplete() called before value was received"))
                Unit
            }
            16 -> this.source as WebAuthFragment
            17 -> ((source as ViewModelOwnerProducer).source as WebAuthFragment).viewModelStore
            18 -> this.source as PublicKey2
            19 -> this.source as SecurityCheckFragment
            20 -> ((source as ViewModelOwnerProducer).source as SecurityCheckFragment).viewModelStore
            21 -> this.source as ApiResponse
            22 -> this.source as ExternalPaymentResultFragment
            23 -> ((source as ViewModelOwnerProducer).source as ExternalPaymentResultFragment).viewModelStore
            24 -> this.source as ReceiptSendingFragment
            25 -> ((source as ViewModelOwnerProducer).source as ReceiptSendingFragment).viewModelStore
            // Looks up the icon inside the holder's item view; the result is null if no view with
            // that id exists.
            26 -> (source as SberPayViewHolder2).itemView.findViewById<ImageView>(R.id.sdk_pay_sber_pay_icon)
            27 -> {
                val context: Context = (source as ContextLazyHolder).context
                // Any failure in the package lookup becomes null through getOrNull, and a package
                // with no versionName also yields null.
                runCatching {
                    val packageManager: PackageManager = context.packageManager
                    val packageName: String = context.packageName
                    // API 33 and later use the PackageInfoFlags overload, and older versions use
                    // the int flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        return@runCatching packageManager.getPackageInfo(packageName,
                            PackageManager.PackageInfoFlags.of(0))
                    } else {
                        return@runCatching packageManager.getPackageInfo(packageName, 0)
                    }
                }.getOrNull()?.versionName
            }
            // Case 28 and the else branch form the last pair. Any caseId above 28 reaches else and
            // expects a producer that holds a BankAppsFragment.
            28 -> this.source as BankAppsFragment
            else -> ((source as ViewModelOwnerProducer).source as BankAppsFragment).viewModelStore
        }
    }
}

/*
 * Runs a callback chosen by an index. Case 21 takes a FragmentTransaction, lets the receiving
 * FragmentHost adjust it, and then schedules the argument fragment to replace whatever the pay
 * container shows. Every other index throws IllegalArgumentException.
 */
package app.payment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentTransaction
import extensions.readResponse
import imageloading.loadImage
import imageloading.loadRounded
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.jvm.internal.Lambda
import paymethod.paymentMethodName
import app.installation.Helper
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.internal.purchase.domain.PurchaseStatusTimeoutException
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.RuStorePaymentException
import tracking.putPaymentInfo

/**
 * A case cut unchanged out of [PayActionLambda]'s `when (caseIndex)` and kept out of the build (pom
 * excludes). Nothing calls PayActionLambda (or its aliases BoundAction, CapturingCallback,
 * IndexedFunction, PaymentStateObserver, FragmentStateObserver, CapturingLambda, DeferredCall) with
 * index 21, and the screen it opens, PaymentCallbackAdapter2 as a Fragment, exists nowhere. The
 * wrapper only holds it together.
 */
internal class PayActionLambdaCases(val caseIndex: Int, val receiver: Any, val argument: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            21 -> {
                // A p1 that is not a FragmentTransaction fails here with ClassCastException,
                // before the host is touched.
                val transaction = p1 as FragmentTransaction
                (receiver as FragmentHost).modifyAction(transaction)
                // replace removes any fragment in sdk_pay_pay_container and adds the argument. The
                // fragment is tagged with its simple class name so that findFragmentByTag can find
                // it again.
                transaction.replace(
                    R.id.sdk_pay_pay_container,
                    argument as PaymentCallbackAdapter2,
                    PaymentCallbackAdapter2::class.java.simpleName
                )
                // Nothing here commits the transaction, so the change takes effect only once its
                // owner commits it.
                Unit
            }
            else -> throw IllegalArgumentException("No case $caseIndex")
        }
    }
}

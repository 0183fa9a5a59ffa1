package app.payment

import android.os.Looper
import kotlin.jvm.internal.FunctionReferenceImpl
import threads.ThreadChecks

/**
 * fileUser picks the action, and the receiver must be the type that branch casts to.
 */
internal class ReceiverAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val fileUser: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? {
        when (this.fileUser) {
            // A passed captcha reports result "1", then opens the purchase creation screen.
            0 -> {
                val headIndex = this.receiver as CaptchaViewModel
                val hasWrappedTag = headIndex.commitResult
                hasWrappedTag.config.send(
                    "paySheetCaptcha.result",
                    buildMap<String, Any?> {
                        putAll(hasWrappedTag.parameters.collect())
                        put("captcha_result", "1")
                    }
                )
                val navigator = headIndex.paySheet.navigator
                val fragment = PurchaseCreationFragment()
                navigator.show(fragment, PayFragmentObserver(fragment, 2))
                return Unit
            }

            // A failed captcha reports "0" with a message, then closes the dialog if one is shown,
            // even after state is saved.
            1 -> {
                val cmd = this.receiver as CaptchaViewModel
                val operationCache = cmd.commitResult
                operationCache.config.send(
                    "paySheetCaptcha.result",
                    buildMap<String, Any?> {
                        putAll(operationCache.parameters.collect())
                        put("captcha_result", "0")
                        put("error_message", "User could not pass captcha.")
                    }
                )
                cmd.paySheet.navigator.dialog?.dismissAllowingStateLoss()
                return Unit
            }

            2 -> {
                (this.receiver as PaymentErrorHandler2).handle()
                return Unit
            }

            // These cases only check the receiver's type, then match the thread name prefix,
            // case-sensitive.
            3 -> {
                this.receiver as ThreadChecks
                return Thread.currentThread().name.startsWith(
                    "Firebase Background Thread #",
                    false
                )
            }

            4 -> {
                this.receiver as ThreadChecks
                return Thread.currentThread().name.startsWith(
                    "Firebase Blocking Thread #",
                    false
                )
            }

            else -> {
                // True on any thread except the main one.
                this.receiver as ThreadChecks
                return !Looper.getMainLooper().isCurrentThread
            }
        }
    }
}

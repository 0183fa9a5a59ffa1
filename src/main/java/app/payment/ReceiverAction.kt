/*
 * Runs one of three actions, chosen by fileUser, on the receiver held by the FunctionReferenceImpl
 * base: recording a passed captcha and moving on, recording a failed one and closing, or calling
 * handle on a payment methods view model. Any other value throws IllegalArgumentException.
 */
package app.payment

import kotlin.jvm.internal.FunctionReferenceImpl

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
            // Captcha passed: logs the result event with captcha_result 1 plus the analytics base
            // params, then shows PurchaseCreationFragment through the result sender's host.
            0 -> {
                val viewModel = this.receiver as CaptchaViewModel
                val analytics = viewModel.analytics
                analytics.adLoader.requestAd(
                    "paySheetCaptcha.result",
                    buildMap<String, String> {
                        putAll(analytics.analyticsParamsSource.buildParams())
                        put("captcha_result", "1")
                    }
                )
                val navigator = viewModel.resultSender.host
                val fragment = PurchaseCreationFragment()
                navigator.show(fragment, PayFragmentObserver(fragment, 2))
                return Unit
            }

            // Captcha failed: logs captcha_result 0 with an error message, then dismisses the
            // host's dialog if it has one, allowing state loss.
            1 -> {
                val viewModel = this.receiver as CaptchaViewModel
                val analytics = viewModel.analytics
                analytics.adLoader.requestAd(
                    "paySheetCaptcha.result",
                    buildMap<String, String> {
                        putAll(analytics.analyticsParamsSource.buildParams())
                        put("captcha_result", "0")
                        put("error_message", "User could not pass captcha.")
                    }
                )
                viewModel.resultSender.host.dialog?.dismissAllowingStateLoss()
                return Unit
            }

            2 -> {
                (this.receiver as PaymentMethodsViewModel).handle()
                return Unit
            }

            else -> throw IllegalArgumentException("No ReceiverAction case $fileUser")
        }
    }
}

/*
 * onCreate first puts the intent's theme into the registry's theme holder, before any sheet
 * exists. On a fresh start it then copies the payment type and the start destination from the
 * intent into a new sheet's arguments. It shows that sheet under its class's simple name, the tag
 * the sheet is later found by.
 */
package ru.rustore.sdk.pay.internal.presentation.ui

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.payment.PaymentBottomSheet
import app.payment.ServiceRegistry
import java.io.Serializable
import ru.rustore.sdk.pay.model.SdkTheme

/**
 * The activity that hosts the pay sheet. It keeps the caller's theme (`SDK_THEME_TAG`) for the
 * sheet's screens and requests and shows [PaymentBottomSheet] with the payment type
 * (`PAYMENT_TYPE_TAG`) and start destination (`START_DESTINATION_TAG`) of its intent. The sheet
 * finishes the activity when it is dismissed.
 */
class PayActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = serializableExtra(SDK_THEME_TAG, SdkTheme::class.java)
        // Without a theme extra, the theme holder keeps whatever it had.
        if (theme != null) {
            val registry = ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry
            // themeRef is nullable; when it is null, the theme is not stored anywhere.
            registry.paySheetAnalytics.value.themeHolder.themeRef?.set(theme)
        }
        // After a restore the sheet is restored by the fragment manager.
        if (savedInstanceState == null) {
            val sheet = PaymentBottomSheet()
            sheet.arguments = Bundle().apply {
                // A missing payment type is stored as null in the arguments.
                putSerializable(PAYMENT_TYPE_TAG, serializableExtra(PAYMENT_TYPE_TAG, Serializable::class.java))
                putString(START_DESTINATION_TAG, intent.getStringExtra(START_DESTINATION_TAG))
            }
            sheet.show(supportFragmentManager, PaymentBottomSheet::class.java.simpleName)
        }
    }

    /**
     * TIRAMISU (API 33) adds the typed overload; older versions read the untyped extra and pass it
     * through Class.cast, which lets null through.
     */
    private fun <T : Serializable> serializableExtra(name: String, type: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(name, type)
        } else {
            @Suppress("DEPRECATION")
            type.cast(intent.getSerializableExtra(name))
        }

    companion object {
        const val PAYMENT_TYPE_TAG = "PAYMENT_TYPE_TAG"
        const val SDK_THEME_TAG = "SDK_THEME_TAG"
        const val START_DESTINATION_TAG = "START_DESTINATION_TAG"
    }
}

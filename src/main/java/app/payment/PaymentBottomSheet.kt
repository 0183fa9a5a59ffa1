/*
 * Hosts the payment flow in a bottom sheet. On first creation it reads the payment type and start
 * destination from its arguments and shows the matching first screen through the shared sheet
 * host. It registers itself with that host from view creation until onDestroy. On dismissal it
 * turns the view-model state into a result or cancel event, then finishes the activity. The host
 * is fetched from the service registry on every getSheetHost call.
 */
package app.payment

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.createViewModelLazy

import crash.CrashReporter
import app.ui.BaseBottomSheetFragment

import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.model.RuStorePaymentException

class PaymentBottomSheet : BaseBottomSheetFragment() {
    /**
     * Scoped to this fragment's own ViewModelStore with the default factory, so it lives as long
     * as the sheet.
     */
    val viewModel: PaymentViewModel by createViewModelLazy(
        PaymentViewModel::class,
        { viewModelStore },
        factoryProducer = null,
    )

    override fun getTheme(): Int = R.style.SdkPayBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.sdk_pay_initial_bottom_sheet_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here lets other code, such as the exit timeout, reach and dismiss this sheet
        // through the host; onDestroy clears it again.
        getSheetHost().fragment = this
        // A saved state means the first screen was already chosen, so the choice is not repeated
        // after recreation.
        if (savedInstanceState == null) {
            val paymentType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable("PAYMENT_TYPE_TAG", PaymentType::class.java)
            } else {
                arguments?.getSerializable("PAYMENT_TYPE_TAG") as? PaymentType
            }
            val startDestination = arguments?.getString("START_DESTINATION_TAG")
            // A missing payment type counts as needing a purchase to be created, just like the
            // plain and subscription types.
            val needCreatePurchase = paymentType is PaymentType.Plain ||
                    paymentType is PaymentType.SubsRenew ||
                    paymentType is PaymentType.SubsCreate ||
                    paymentType is PaymentType.SubsChange ||
                    paymentType is PaymentType.SubsResume ||
                    paymentType == null
            val openSubscriptionUpdate =
                startDestination == "START_DESTINATION_SUBSCRIPTION_UPDATE"
            // Branch order matters: the subscription-update destination wins over any type, and
            // SBP and SberPay reopen their existing purchase id. Only then is the creation screen
            // shown. Any other type shows no screen here.
            when {
                openSubscriptionUpdate -> {
                    viewModel.logSheetLoad()
                    val sheetHost = getSheetHost()
                    val updateFragment = SubscriptionUpdateFragment()
                    sheetHost.show(
                        updateFragment,
                        PaymentSheetTransaction(updateFragment)
                    )
                }
                paymentType is SbpPurchase -> {
                    getSheetHost().openPurchase(paymentType.purchaseId)
                }
                paymentType is SberPay -> {
                    getSheetHost().openPurchase(paymentType.purchaseId)
                }
                needCreatePurchase -> {
                    viewModel.logSheetLoad()
                    val sheetHost = getSheetHost()
                    val creationFragment = PurchaseCreationFragment()
                    sheetHost.show(
                        creationFragment,
                        PayFragmentObserver(creationFragment, 2)
                    )
                }
            }
        }
        // These listeners are attached on every view creation, including after recreation.
        dialog?.setOnShowListener(BottomSheetShowListener(this))
        dialog?.setOnCancelListener(PurchaseCancelListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        getSheetHost().fragment = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        with(viewModel) {
            // A finished state hands on its purchase result. For any other state, SBP and SberPay
            // types send nothing.
            when (val state = container.viewModelHolder.value.viewModel) {
                is PaymentFinished -> {
                    handleEvent(state.purchaseResult)
                }
                else -> {
                    val purchaseType =
                        arguments?.getSerializable("PAYMENT_TYPE_TAG") as? PaymentType
                    val isBackPressed =
                        purchaseType is SbpPurchase || purchaseType is SberPay
                    if (!isBackPressed) {
                        // A null current screen id is reported as RuStorePayInvalidActivePurchase.
                        // Otherwise Cancelled carries the current selection's purchase id,
                        // purchase type and product type, each null when nothing is selected.
                        if (container.screenHolder3.value.screen.id.current == null) {
                            val errorContext = container.crashReporterHolder.value
                            val purchase: RuStorePaymentException.RuStorePayInvalidActivePurchase =
                                RuStorePaymentException.RuStorePayInvalidActivePurchase()
                            CrashReporter.report(errorContext.session, purchase)
                        } else {
                            val current = container.paymentStateHolder.value.state.selection.current
                            handleEvent(Cancelled(current?.purchaseId, current?.purchaseType, current?.productType))
                        }
                    }
                }
            }
        }
        // Runs on every dismissal, whichever branch above was taken.
        requireActivity().finish()
    }

    companion object {
        @JvmStatic
        fun getSheetHost(): SheetHost {
            return (ServiceRegistry.ASYNC_RESULT_HOLDER.await() as ServiceRegistry).sheetHost.value
        }
    }
}

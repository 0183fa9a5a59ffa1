/*
 * Shows a list of bank apps taken from a view model shared with the hosting activity, and reports
 * back to its parent through a fragment result. onViewCreated looks up the views, wires the close
 * icon and subscribes to bankAppsState on the main scheduler. Each state either shows the empty
 * layout, binds a new list adapter whose clicks go back to the view model, or closes the fragment.
 * Closing by icon or by error posts false under BankAppsAppliedKey and then removes the fragment.
 * onDestroyView disposes the subscription.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.reactive.schedulers.PurchaseSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import ru.rustore.sdk.pay.R

class BankAppsFragment : Fragment(R.layout.sdk_pay_bank_apps_fragment) {

    /**
     * Scoped to the activity through requireActivity, so the state is shared with other fragments
     * of that activity and outlives this fragment's removal.
     */
    private val viewModel: BankAppsViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = PurchaseIdArgumentProvider(this),
    )

    private var toolbar: View? = null
    private var closeIcon: ImageView? = null
    /**
     * Kept so onDestroyView can stop updates from reaching views that no longer exist.
     */
    private var bankAppsDisposable: Disposable? = null

    private var titleView: TextView? = null
    private var emptyContent: LinearLayout? = null
    private var bankAppsContent: LinearLayout? = null
    private var bankAppsList: RecyclerView? = null
    private var progressIndicator: View? = null

    override fun onDestroyView() {
        super.onDestroyView()
        bankAppsDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.sdk_pay_bank_apps_toolbar)
        closeIcon = view.findViewById(R.id.sdk_pay_toolbar_close_icon)
        titleView = view.findViewById(R.id.sdk_pay_toolbar_title)
        emptyContent = view.findViewById(R.id.sdk_pay_empty_content)
        bankAppsContent = view.findViewById(R.id.sdk_pay_bank_apps_content)
        bankAppsList = view.findViewById(R.id.sdk_pay_bank_apps_list)
        progressIndicator = view.findViewById(R.id.sdk_pay_bank_apps_progress_indicator)

        titleView?.text = getString(R.string.sdk_pay_bank_apps_title)
        closeIcon?.setOnClickListener {
            // Listeners of BankAppsResultKey get false before the fragment removes itself.
            setFragmentResult(BankAppsResultKey, bundleOf(BankAppsAppliedKey to false))
            parentFragmentManager.commit {
                remove(this@BankAppsFragment)
            }
        }

        // observeOn moves delivery to the main thread, because every branch below touches views or
        // the fragment manager.
        bankAppsDisposable = viewModel
            .bankAppsState
            .observeOn(PurchaseSchedulers.main())
            .subscribe {
                when (it) {
                    EmptyBankAppsUiMarker -> showEmptyContent()
                    is BankAppsUiMarker -> bindBankApps(it)
                    is ErrorBankAppsUiMarker -> {
                        // An error state ends the screen the same way as the close icon, reporting
                        // false.
                        setFragmentResult(BankAppsResultKey, bundleOf(BankAppsAppliedKey to false))
                        parentFragmentManager.commit { remove(this@BankAppsFragment) }
                    }
                }
            }
    }

    /**
     * A new adapter is built for each list emission, so the highlighted bank always follows
     * marker.selectedBankId, and clicks pass the chosen item to viewModel.selectBankApp.
     */
    private fun bindBankApps(marker: BankAppsUiMarker) {
        progressIndicator?.visibility = View.GONE
        bankAppsContent?.visibility = View.VISIBLE
        bankAppsList?.adapter = BankAppsAdapter(
            items = marker.bankApps,
            selectedBankId = marker.selectedBankId,
            onBankAppClick = { switchBank ->
                viewModel.selectBankApp(switchBank)
            },
        )
    }

    /**
     * Only the progress indicator and empty layout change here; bankAppsContent keeps whatever
     * visibility it already had.
     */
    private fun showEmptyContent() {
        progressIndicator?.visibility = View.GONE
        emptyContent?.visibility = View.VISIBLE
    }
}

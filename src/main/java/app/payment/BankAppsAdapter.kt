/*
 * Binds a fixed list of banks to rows and reports taps. The list and the selected id are fixed at
 * construction, so a changed selection needs a new adapter. The extension properties look up the
 * screen's views by id on every access and return null while the fragment has no view.
 */
package app.payment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import common.loadAvatar
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.model.PackageName

/**
 * The bank-app list of [BankAppsFragment]: one row per [BankApp] (logo and name), the picked bank
 * marked selected; a tap hands the row's bank to [onBankAppClick].
 */
class BankAppsAdapter(
    private val items: List<BankApp>,
    private val selectedBankId: PackageName?,
    private val onBankAppClick: (BankApp) -> Unit,
) : RecyclerView.Adapter<BankAppsAdapter.Row>() {

    /** One bank row. */
    class Row(parent: ViewGroup) : RecyclerView.ViewHolder(views.RowInflater.inflate(parent, R.layout.sdk_pay_bank_app_item)) {
        /**
         * Looked up once per holder, so each bind only sets values.
         */
        val logo: ImageView = itemView.findViewById(R.id.sdk_pay_bank_app_logo)
        val name: TextView = itemView.findViewById(R.id.sdk_pay_bank_app_name)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row = Row(parent)

    override fun onBindViewHolder(holder: Row, position: Int) {
        val bank = items[position]
        holder.logo.loadAvatar(bank.logoUrl.value, R.drawable.sdk_pay_ic_empty_bank_logo, 4)
        holder.name.text = bank.name.value
        // Assigned on every bind, false included, because a recycled row view would otherwise keep
        // an earlier bank's selected state.
        holder.itemView.isSelected = bank.packageName == selectedBankId
        // Replaced on each bind, so a tap reports this position's bank and not one the recycled
        // view showed before.
        holder.itemView.setOnClickListener { onBankAppClick(bank) }
    }
}

/*
 * The bank-app screen's views and view model under the names ResultDispatchLambda case 22 reads.
 */
val BankAppsFragment.contentContainer: LinearLayout? get() = view?.findViewById(R.id.sdk_pay_bank_apps_content)
val BankAppsFragment.progressBar: View? get() = view?.findViewById(R.id.sdk_pay_bank_apps_progress_indicator)
val BankAppsFragment.bankAppList: RecyclerView? get() = view?.findViewById(R.id.sdk_pay_bank_apps_list)
/**
 * Another name for the same list view, found by the same id.
 */
val BankAppsFragment.bankAppListLayout: RecyclerView? get() = bankAppList
val BankAppsFragment.stubError: LinearLayout? get() = view?.findViewById(R.id.sdk_pay_empty_content)

/** The screen's activity-scoped [PaymentFlow], the same instance the fragment's own delegate gives. */
val BankAppsFragment.viewModelLazy: Lazy<PaymentFlow>
    get() = lazy { ViewModelProvider(requireActivity(), PurchaseIdArgumentProvider(this).invoke())[PaymentFlow::class.java] }

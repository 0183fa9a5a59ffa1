package app.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.rustore.sdk.pay.R
import android.widget.CompoundButton

/**
 * The pay sheet's horizontal coupon list (sdk_pay_coupon_item rows): nominal, validity,
 * description and a switch showing whether the coupon is applied. A tap on a row passes its
 * coupon to [onCouponClick]. Items are set through [differ].
 */
class CouponAdapter(
    private val onCouponClick: (CouponUiModel) -> Unit
) : RecyclerView.Adapter<CouponAdapter.Holder>() {

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<CouponUiModel>() {
        override fun areItemsTheSame(oldItem: CouponUiModel, newItem: CouponUiModel): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CouponUiModel, newItem: CouponUiModel): Boolean =
            oldItem == newItem
    })

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.sdk_pay_coupon_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val coupon = differ.currentList[position]
        holder.nominal?.text = coupon.nominal
        holder.interval?.text = coupon.timeInterval
        holder.description?.text = coupon.description
        holder.switch?.isChecked = coupon.selected
        holder.itemView.setOnClickListener { onCouponClick(coupon) }
    }

    /** One coupon row. */
    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nominal: TextView? = itemView.findViewById(R.id.sdk_pay_coupon_item_nominal)
        val interval: TextView? = itemView.findViewById(R.id.sdk_pay_coupon_item_interval)
        val description: TextView? = itemView.findViewById(R.id.sdk_pay_coupon_item_first_purchase)
        val switch: CompoundButton? = itemView.findViewById(R.id.sdk_pay_coupon_item_switch)
    }
}

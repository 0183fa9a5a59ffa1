/*
 * Shows coupons through an AsyncListDiffer, which diffs each submitted list off the main thread
 * and updates only the rows that changed.
 */
package app.payment

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * The pay sheet's horizontal coupon list ([CouponViewHolder] rows): nominal, validity,
 * description and a switch showing whether the coupon is applied. A tap on a row or its switch
 * passes its coupon to [onCouponClick] (PayActionLambda case 24). Items are set through [differ].
 */
class CouponAdapter(
    private val onCouponClick: (CouponUiModel) -> Unit
) : RecyclerView.Adapter<CouponViewHolder>() {

    val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<CouponUiModel>() {
        // The same id means the same coupon, so a changed coupon is updated in place rather than
        // removed and added.
        override fun areItemsTheSame(oldItem: CouponUiModel, newItem: CouponUiModel): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CouponUiModel, newItem: CouponUiModel): Boolean =
            oldItem == newItem
    })

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The click callback is wrapped in a CallableReference that calls Function1.invoke on
     * onCouponClick by reflection.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder = CouponViewHolder(
        parent,
        CallableReference(1, onCouponClick, Function1::class.java, "invoke", "invoke(Ljava/lang/Object;)Ljava/lang/Object;", 0, 0),
    )

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = differ.currentList[position]
        // Each view is optional, and a missing one is skipped rather than raising an error.
        holder.nominalText?.text = coupon.nominal
        holder.intervalText?.text = coupon.timeInterval
        holder.firstPurchaseText?.text = coupon.description
        holder.switchView?.isChecked = coupon.selected
        // New listeners are set on every bind and capture this position's coupon, so a recycled
        // row reports the right one.
        holder.switchView?.setListener { PayActionLambda(24, holder, coupon).invoke(null) }
        holder.container?.setOnClickListener { PayActionLambda(24, holder, coupon).invoke(null) }
    }
}

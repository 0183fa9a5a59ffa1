/*
 * Shows the purchase creation sheet and keeps it in step with PurchaseCreationViewModel.
 * onViewCreated looks up every view and creates the coupon and payment method adapters with
 * view-model callbacks. It then attaches click listeners that dispatch through
 * PurchaseClickListener and ActionClosure case numbers, and subscribes to the view model's
 * stateEmitter and requestQueue on the main scheduler. Each emission goes to a PayFragmentObserver
 * built with this fragment, and the internal bind and update methods set texts, visibility and
 * colours from the parts of a state. onDestroyView detaches the bonuses switch and the adapters
 * and disposes both subscriptions, so nothing is bound after the view is gone.
 */
package app.payment

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.disposables.Disposable
import images.loadAvatar
import images.loadProductImage
import ru.rustore.sdk.pay.R
import ru.rustore.sdk.pay.internal.presentation.ui.view.SdkPaySwitchView
import app.reactive.schedulers.PurchaseSchedulers
import ui.ItemSpacingDecoration
import ui.applyClickableSpan
import ui.setClickableLink
import java.util.Locale
import ui.ThemeColors

/**
 * The layout id is passed to the Fragment constructor, so the framework inflates it and
 * onViewCreated only has to look views up.
 */
class PurchaseCreationFragment : Fragment(R.layout.sdk_pay_purchase_creation_layout) {

    /**
     * The ViewModel is scoped to this fragment's own store. A null factoryProducer means the
     * default factory is used.
     */
    internal val viewModel: Lazy<PurchaseCreationViewModel> = createViewModelLazy(
        PurchaseCreationViewModel::class,
        { viewModelStore },
        factoryProducer = null
    )

    /**
     * Subscription to stateEmitter, kept so that onDestroyView can dispose it.
     */
    private var viewModelJob: Disposable? = null
    /**
     * Subscription to requestQueue, disposed in onDestroyView together with viewModelJob.
     */
    private var productJob: Disposable? = null

    /**
     * All view references are nullable and filled in onViewCreated, so every access goes through a
     * safe call.
     */
    private var rustoreLogo: ImageView? = null
    private var testModeMarker: TextView? = null
    /**
     * These are internal rather than private, so other code in the module can reach them.
     * onDestroyView clears no view field, so all of these keep their last views until the next
     * onViewCreated replaces them.
     */
    internal var testModeMarkerSpacer: TextView? = null
    internal var progressIndicatorLayout: View? = null
    internal var contentLayout: LinearLayout? = null

    private var productImage: ImageView? = null
    private var productTitle: TextView? = null
    private var productSubtitle: TextView? = null

    /**
     * priceText holds the main amount and originalPriceText the struck-through amount beside it.
     * The details views hold the breakdown that priceDetailsLayout shows when detailsVisible is
     * set.
     */
    internal var priceText: TextView? = null
    internal var originalPriceText: TextView? = null
    internal var purchaseIntervalText: TextView? = null
    internal var priceDetailsLayout: View? = null
    internal var detailsOriginalPrice: TextView? = null
    internal var detailsDiscountIcon: ImageView? = null

    /**
     * One layout and one text per discount kind. bindProduct shows each layout only while its
     * discount text is non-null.
     */
    private var discountLayout: View? = null
    private var discountText: TextView? = null
    private var bonusesDiscountLayout: View? = null
    private var bonusesDiscount: TextView? = null
    private var promotionDiscountLayout: View? = null
    private var promotionDiscount: TextView? = null
    private var additionalDiscountLayout: View? = null
    private var additionalDiscount: TextView? = null
    private var totalPriceText: TextView? = null
    private var rootDiscountLayout: View? = null

    /**
     * The coupon cell: a title, a count badge, the selected coupon chip with its unselect icon,
     * and the expandable list with its hint.
     */
    private var couponsCellLayout: View? = null
    private var couponContentLayout: View? = null
    private var couponSelectionTitle: TextView? = null
    private var couponsCount: TextView? = null

    private var selectedCouponLayout: View? = null
    private var selectedCouponNominal: TextView? = null
    private var unselectCouponIcon: View? = null
    internal var openCouponListIcon: View? = null
    private var couponList: RecyclerView? = null
    private var couponSelectionHint: TextView? = null
    /**
     * Created in onViewCreated and set to null in onDestroyView, so submitList calls outside that
     * span are dropped by the safe call.
     */
    private var couponsAdapter: CouponAdapter? = null

    /**
     * The bonuses cell views, set by the bonusesState branch of updateCouponsAndBonuses.
     * bonusesSwitcher is the only one that sends input back, through changeBonusesStatus.
     */
    private var bonusesCellLayout: View? = null
    private var bonusesTopSpace: View? = null
    private var bonusesDivider: View? = null
    private var bonusesTotalCount: TextView? = null
    private var bonusesWithdrawCount: TextView? = null
    private var bonusesStatusText: TextView? = null
    private var bonusesSwitcher: SdkPaySwitchView? = null
    private var bonusesAccumulateView: View? = null
    private var bonusesAccumulateCount: TextView? = null

    /**
     * paymentMethodBlock is clickable as a whole (case 7), and scrollToSelectedPaymentMethod feeds
     * its list.
     */
    private var paymentMethodBlock: LinearLayout? = null
    private var paymentMethodsList: RecyclerView? = null
    private var paymentMethodsAdapter: PaymentMethodAdapter? = null

    /**
     * updatePurchaseButtons decides which of the four button containers are shown. Each of the
     * three besides the basic one carries its own price text.
     */
    private var basicPurchaseButtonLayout: FrameLayout? = null
    private var purchaseButton: Button? = null

    private var sbpPurchaseButtonLayout: FrameLayout? = null
    private var sbpPurchaseButtonPrice: TextView? = null

    private var sberPayPurchaseButtonLayout: FrameLayout? = null
    private var sberPayPurchaseButtonPrice: TextView? = null

    private var eripPurchaseButtonLayout: FrameLayout? = null
    private var eripPurchaseButtonPrice: TextView? = null

    /**
     * Texts under the buttons: offerConsentText and unauthorizedConditionsText get clickable links
     * once in onViewCreated, and updateEripGuide fills eripGuideText on each state.
     */
    private var offerConsentText: TextView? = null
    private var eripGuideText: TextView? = null
    private var unauthorizedConditionsText: TextView? = null

    /**
     * The user block, filled by bindUserInfo and clickable as a whole (case 8).
     */
    private var userInfoLayout: LinearLayout? = null
    private var userNameView: TextView? = null
    private var userAvatarView: ImageView? = null
    private var userInfoActionIcon: ImageView? = null

    internal var discountErrorAnchor: View? = null

    internal var priceCell: TextView? = null

    /**
     * Tariff cells for a subscription's promo, start and standard phases. bindProduct, which binds
     * a one-time product, hides subscriptionTariffsLayout.
     */
    internal var promoTariffCell: View? = null
    internal var promoTariffInterval: TextView? = null
    internal var promoTariffPrice: TextView? = null

    internal var startTariffCell: View? = null
    internal var startTariffInterval: TextView? = null
    internal var startTariffPrice: TextView? = null

    internal var standardTariffCell: View? = null
    internal var standardTariffInterval: TextView? = null
    internal var standardTariffPrice: TextView? = null

    internal var subscriptionTariffsLayout: View? = null
    internal var subscriptionTotalPrice: TextView? = null

    private var subscriptionPromoTariffContent: View? = null
    internal var subscriptionPromoTariffText: TextView? = null

    /**
     * The switch listener is cleared and both subscriptions are disposed before super. This stops
     * a late emission or toggle from reaching the view model or binding into views that are being
     * torn down.
     */
    override fun onDestroyView() {
        bonusesSwitcher?.setListener(null)
        // Only the adapters are cleared here; the view fields keep their references until the next
        // onViewCreated assigns new ones.
        couponsAdapter = null
        paymentMethodsAdapter = null
        viewModelJob?.dispose()
        productJob?.dispose()
        super.onDestroyView()
    }

    /**
     * Runs in three phases: look up every view, attach click listeners and link spans, then
     * subscribe to the two view-model streams. The subscriptions come last, so every view field a
     * bind method reads is already set when the first state is handled. viewModel.value creates
     * the view model on its first read, which happens when the coupon adapter is built.
     */
    @Suppress("MagicNumber", "LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rustoreLogo = view.findViewById(R.id.sdk_pay_rustore_logo)
        testModeMarker = view.findViewById(R.id.sdk_pay_test_mode_marker)
        testModeMarkerSpacer = view.findViewById(R.id.sdk_pay_test_mode_marker_spaser)
        progressIndicatorLayout = view.findViewById(R.id.sdk_pay_progress_indicator_layout)
        contentLayout = view.findViewById(R.id.sdk_pay_content_layout)

        productImage = view.findViewById(R.id.sdk_pay_product_image)
        productTitle = view.findViewById(R.id.sdk_pay_product_title)
        productSubtitle = view.findViewById(R.id.sdk_pay_product_subtitle)

        priceCell = view.findViewById(R.id.sdk_pay_price_cell)
        priceText = view.findViewById(R.id.sdk_pay_price)
        originalPriceText = view.findViewById(R.id.sdk_pay_original_price)
        purchaseIntervalText = view.findViewById(R.id.sdk_pay_purchase_interval)
        detailsOriginalPrice = view.findViewById(R.id.sdk_pay_details_original_price)
        detailsDiscountIcon = view.findViewById(R.id.sdk_pay_details_discount_icon)
        priceDetailsLayout = view.findViewById(R.id.sdk_pay_price_details_layout)

        discountLayout = view.findViewById(R.id.sdk_pay_price_discount_layout)
        bonusesDiscountLayout = view.findViewById(R.id.sdk_pay_price_bonuses_discount_layout)
        discountText = view.findViewById(R.id.sdk_pay_discount)
        bonusesDiscount = view.findViewById(R.id.sdk_pay_bonuses_discount)
        promotionDiscountLayout = view.findViewById(R.id.sdk_pay_promotion_discount_layout)
        promotionDiscount = view.findViewById(R.id.sdk_pay_promotion_discount)
        additionalDiscountLayout = view.findViewById(R.id.sdk_pay_additional_discount_layout)
        additionalDiscount = view.findViewById(R.id.sdk_pay_additional_discount)
        totalPriceText = view.findViewById(R.id.sdk_pay_total_price)
        rootDiscountLayout = view.findViewById(R.id.sdk_pay_root_discount_layout)

        couponsCellLayout = view.findViewById(R.id.sdk_pay_coupons_cell_layout)
        couponContentLayout = view.findViewById(R.id.sdk_pay_coupon_content_layout)
        couponSelectionTitle = view.findViewById(R.id.sdk_pay_coupon_selection_title)
        couponsCount = view.findViewById(R.id.sdk_pay_coupons_count)
        selectedCouponLayout = view.findViewById(R.id.sdk_pay_selected_coupon_nominal_layout)
        selectedCouponNominal = view.findViewById(R.id.sdk_pay_selected_coupon_nominal)
        unselectCouponIcon = view.findViewById(R.id.sdk_pay_unselect_coupon_icon)
        openCouponListIcon = view.findViewById(R.id.sdk_pay_open_coupon_list_icon)
        // Unlike the nullable fields, this local has a non-null type, so Kotlin checks the lookup
        // and a missing list throws NullPointerException here. The list is fully set up before it
        // is stored in couponList.
        val createdCouponRecycler: RecyclerView = view.findViewById(R.id.sdk_pay_coupon_list)
        // Taps on a coupon are passed to viewModel.changeCouponStatus.
        couponsAdapter = CouponAdapter(viewModel.value::changeCouponStatus).also {
            createdCouponRecycler.adapter = it
        }
        // The l spacer goes between items and at the bottom, and the xs spacer at the top; the
        // payment list below uses the same three values.
        createdCouponRecycler.addItemDecoration(
            ItemSpacingDecoration(
                space = createdCouponRecycler.resources
                    .getDimensionPixelSize(R.dimen.sdk_pay_spacer_l),
                spaceTop = createdCouponRecycler.resources
                    .getDimensionPixelSize(R.dimen.sdk_pay_spacer_xs),
                spaceBottom = createdCouponRecycler.resources
                    .getDimensionPixelSize(R.dimen.sdk_pay_spacer_l)
            )
        )
        // Every emission resubmits the list. Without an item animator, updated rows are redrawn in
        // place instead of animating on each rebind.
        createdCouponRecycler.itemAnimator = null
        couponList = createdCouponRecycler
        couponSelectionHint = view.findViewById(R.id.sdk_pay_coupon_selection_hint)

        bonusesCellLayout = view.findViewById(R.id.sdk_pay_bonuses_cell_layout)
        bonusesTopSpace = view.findViewById(R.id.sdk_pay_bonuses_top_space)
        bonusesDivider = view.findViewById(R.id.sdk_pay_bonuses_divider)
        bonusesTotalCount = view.findViewById(R.id.sdk_pay_bonuses_total_count)
        bonusesWithdrawCount = view.findViewById(R.id.sdk_pay_bonuses_withdraw_count)
        bonusesStatusText = view.findViewById(R.id.sdk_pay_bonuses_status_text)
        bonusesSwitcher = view.findViewById(R.id.sdk_pay_bonuses_switcher)
        bonusesAccumulateView = view.findViewById(R.id.sdk_pay_bonuses_accumulate_view)
        bonusesAccumulateCount = view.findViewById(R.id.sdk_pay_bonuses_accumulate_count)

        // Only the basic container exposes a Button. The other three are FrameLayouts clicked as a
        // whole, so their listeners go on the layouts themselves.
        basicPurchaseButtonLayout = view.findViewById(R.id.sdk_pay_basic_purchase_button_layout)
        purchaseButton = view.findViewById(R.id.sdk_pay_purchase_button)
        sbpPurchaseButtonLayout = view.findViewById(R.id.sdk_pay_sbp_purchase_button)
        sberPayPurchaseButtonLayout = view.findViewById(R.id.sdk_pay_sber_pay_purchase_button)
        eripPurchaseButtonLayout = view.findViewById(R.id.sdk_pay_erip_purchase_button)

        // The price views are looked up inside their own button container rather than the root.
        // Each price text therefore belongs to the button that holds it.
        sbpPurchaseButtonPrice = sbpPurchaseButtonLayout
            ?.findViewById(R.id.sdk_pay_sbp_purchase_button_price)
        sberPayPurchaseButtonPrice = sberPayPurchaseButtonLayout
            ?.findViewById(R.id.sdk_pay_sber_pay_purchase_button_price)
        eripPurchaseButtonPrice = eripPurchaseButtonLayout
            ?.findViewById(R.id.sdk_pay_erip_purchase_button_price)

        paymentMethodBlock = view.findViewById(R.id.sdk_pay_payment_method_block)
        // Same non-null lookup as the coupon list, so a missing payment list throws here.
        val createdPaymentRecycler: RecyclerView = view.findViewById(R.id.sdk_pay_payment_methods)
        // Taps on a payment method are passed to viewModel.setActivePaymentMethod, which decides
        // the buttons shown by updatePurchaseButtons.
        paymentMethodsAdapter = PaymentMethodAdapter(viewModel.value::setActivePaymentMethod).also {
            createdPaymentRecycler.adapter = it
        }
        createdPaymentRecycler.addItemDecoration(
            ItemSpacingDecoration(
                space = createdPaymentRecycler.resources
                    .getDimensionPixelSize(R.dimen.sdk_pay_spacer_l),
                spaceTop = createdPaymentRecycler.resources
                    .getDimensionPixelSize(R.dimen.sdk_pay_spacer_xs),
                spaceBottom = createdPaymentRecycler.resources
                    .getDimensionPixelSize(R.dimen.sdk_pay_spacer_l)
            )
        )
        // Same reason as the coupon list: each emission resubmits the methods, and with no
        // animator rows update without a change animation.
        createdPaymentRecycler.itemAnimator = null
        paymentMethodsList = createdPaymentRecycler
        offerConsentText = view.findViewById(R.id.sdk_pay_offer_consent)
        eripGuideText = view.findViewById(R.id.sdk_pay_erip_guide)
        unauthorizedConditionsText = view.findViewById(R.id.sdk_pay_unauthorized_conditions)

        discountErrorAnchor = view.findViewById(R.id.sdk_pay_discount_error_anchor)

        promoTariffCell = view.findViewById(R.id.sdk_pay_promo_tariff_cell)
        promoTariffInterval = view.findViewById(R.id.sdk_pay_promo_tariff_interval)
        promoTariffPrice = view.findViewById(R.id.sdk_pay_promo_tariff_price)

        startTariffCell = view.findViewById(R.id.sdk_pay_start_tariff_cell)
        startTariffInterval = view.findViewById(R.id.sdk_pay_start_tariff_interval)
        startTariffPrice = view.findViewById(R.id.sdk_pay_start_tariff_price)

        standardTariffCell = view.findViewById(R.id.sdk_pay_standard_tariff_cell)
        standardTariffInterval = view.findViewById(R.id.sdk_pay_standard_tariff_interval)
        standardTariffPrice = view.findViewById(R.id.sdk_pay_standard_tariff_price)

        subscriptionTariffsLayout = view.findViewById(R.id.sdk_pay_subscription_tariffs_layout)
        subscriptionTotalPrice = view.findViewById(R.id.sdk_pay_subscription_total_price)

        subscriptionPromoTariffContent = view.findViewById(
            R.id.sdk_pay_subscription_promo_tariff_purchase_content
        )
        // The promo text is looked up inside its content container, for the same reason.
        subscriptionPromoTariffText = subscriptionPromoTariffContent
            ?.findViewById(R.id.sdk_pay_subscription_promo_tariff_text)

        userInfoLayout = view.findViewById(R.id.sdk_pay_user_info)
        // The user views are looked up inside userInfoLayout.
        userNameView = userInfoLayout?.findViewById(R.id.sdk_pay_user_name)
        userAvatarView = userInfoLayout?.findViewById(R.id.sdk_pay_user_avatar)
        userInfoActionIcon = userInfoLayout?.findViewById(R.id.sdk_pay_user_info_action_icon)

        // All four purchase buttons trigger the same call. The method to pay with is whatever the
        // payment adapter last passed to setActivePaymentMethod.
        purchaseButton?.setOnClickListener {
            // Each view passes its own case number: 0 to 3 are the basic, sbp, sberPay and erip
            // buttons, 4 the coupon cell, 5 the selected coupon chip, 6 the price cell, 7 the
            // payment block and 8 the user block. The buttons and the payment block build a new
            // PurchaseClickListener on every click, while the other views keep one instance made
            // here.
            PurchaseClickListener(this, 0).onClick(it)
        }
        sbpPurchaseButtonLayout?.setOnClickListener {
            PurchaseClickListener(this, 1).onClick(it)
        }
        sberPayPurchaseButtonLayout?.setOnClickListener {
            PurchaseClickListener(this, 2).onClick(it)
        }
        eripPurchaseButtonLayout?.setOnClickListener {
            PurchaseClickListener(this, 3).onClick(it)
        }
        couponsCellLayout?.setOnClickListener(PurchaseClickListener(this, 4))
        // The switch hands its new checked value to changeBonusesStatus; onDestroyView removes
        // this listener again.
        bonusesSwitcher?.setListener { viewModel.value.changeBonusesStatus(it) }
        selectedCouponLayout?.setOnClickListener(PurchaseClickListener(this, 5))
        priceCell?.setOnClickListener(PurchaseClickListener(this, 6))
        paymentMethodBlock?.setOnClickListener {
            PurchaseClickListener(this, 7).onClick(it)
        }
        userInfoLayout?.setOnClickListener(PurchaseClickListener(this, 8))

        // The conditions text and its spans are built once per view here, not on each state
        // emission.
        val offerText = getString(R.string.sdk_pay_unauthorized_user_purchase_conditions)
        val context = requireContext()
        // colorResource returns a color resource id, since ContextCompat.getColor takes its result
        // to make the single color int that both spans share.
        val accentColor = ContextCompat.getColor(
            context,
            ThemeColors.colorResource(
                context,
                R.attr.sdk_pay_text_accent,
                R.color.sdk_pay_text_accent_light
            )
        )

        // One string carries two links, the offer and the privacy policy, each with its own
        // handler. Both use the same accent color.
        unauthorizedConditionsText?.text = SpannableString(offerText).apply {
            // ActionClosure case 2 handles the offer link and case 0 the policy link.
            // offerConsentText uses case 3 below, and the unauthorized guide text uses case 4.
            applyClickableSpan(
                this,
                offerText,
                getString(R.string.sdk_pay_offer_link_text),
                accentColor,
                onClick = ActionClosure(this@PurchaseCreationFragment, 2)
            )
            applyClickableSpan(
                this,
                offerText,
                getString(R.string.sdk_pay_unauthorized_user_purchase_conditions_policy),
                accentColor,
                onClick = ActionClosure(this@PurchaseCreationFragment, 0)
            )
        }
        // Clickable spans only receive taps when the TextView has LinkMovementMethod set.
        unauthorizedConditionsText?.movementMethod = LinkMovementMethod.getInstance()
        offerConsentText?.setClickableLink(
            getString(R.string.sdk_pay_offer_consent),
            getString(R.string.sdk_pay_offer_link_text),
            ActionClosure(this, 3)
        )
        // Each state emission rebinds the whole screen on the observe scheduler. updateEripGuide
        // must run before updateSectionsVisibility, because the latter has the final say on the
        // guide's visibility.
        viewModelJob = viewModel.value
            .stateEmitter
            .hide()
            .observeOn(PurchaseSchedulers.main())
            .subscribe(
                { PayFragmentObserver(this, 1).invoke(it) }
            )
        // This stream carries the failed or locked coupon and bonuses changes, shown as messages
        // at the discount anchor.
        productJob = viewModel.value
            .requestQueue
            .hide()
            .observeOn(PurchaseSchedulers.main())
            .subscribe(
                { PayFragmentObserver(this, 0).invoke(it) }
            )
    }

    /**
     * A null subtitle clears the subtitle text. The placeholder drawable is passed for when the
     * image fails to load.
     */
    internal fun bindProductHeader(imageUrl: String?, title: String, subtitle: String?) {
        // The image gets the sheet's product image radius as its corner radius, and a null
        // imageUrl is passed on unchanged.
        productImage?.loadProductImage(
            url = imageUrl,
            errorPlaceholder = R.drawable.sdk_pay_ic_product_image_placeholder,
            radius = resources.getDimension(R.dimen.sdk_pay_bottom_sheet_image_product_radius)
        )
        productTitle?.text = title
        productSubtitle?.text = subtitle
    }

    /**
     * Binds a one-time product's price, coupons, bonuses, method list and buttons from one state.
     * The steps run in a fixed order: the price texts, then updateCouponsAndBonuses, then the
     * method list, then the button texts, and updatePurchaseButtons last.
     */
    @Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod")
    internal fun bindProduct(
        priceInfo: PriceInfoUi,
        couponsState: CouponSelectionState,
        bonusesState: PaymentListener,
        paymentMethods: List<UiPaymentMethodItem>,
        selectedMethod: RedirectHandler?,
        isProceed: Boolean,
        isAuthorized: Boolean
    ) {
        val originalPrice: String = priceInfo.originalPrice
        // A one-time product never shows the subscription tariffs, and the interval line always
        // reads as the one-time purchase title.
        subscriptionTariffsLayout?.visibility = View.GONE
        purchaseIntervalText?.text = getString(R.string.sdk_pay_one_time_purchase_title)
        // Price details are shown or hidden by the detailsVisible flag, which priceCell clicks
        // toggle through the view model.
        priceDetailsLayout?.visibility = if (priceInfo.detailsVisible) View.VISIBLE else View.GONE
        // The details row always starts from the full price, whatever discounts follow it.
        detailsOriginalPrice?.text = originalPrice

        // A discount applies exactly when its string is non-null, so a non-null string counts even
        // if it shows zero.
        val couponDiscount: String? = priceInfo.couponDiscount
        val totalPrice: String = priceInfo.totalPrice
        val additionalDiscount: String? = priceInfo.additionalDiscount
        val promotionPrice: String? = priceInfo.promotionDiscount
        val bonusesDiscount: String? = priceInfo.bonusesDiscount

        // With no discount of any kind, the main price shows originalPrice and every discount row
        // is hidden. Otherwise it shows totalPrice, with originalPrice struck through beside it.
        if (couponDiscount == null && bonusesDiscount == null &&
            promotionPrice == null && additionalDiscount == null
        ) {
            priceText?.text = originalPrice
            originalPriceText?.visibility = View.GONE
            // All four discount rows are hidden together, so no row from an earlier discounted
            // state stays visible.
            discountLayout?.visibility = View.GONE
            bonusesDiscountLayout?.visibility = View.GONE
            promotionDiscountLayout?.visibility = View.GONE
            additionalDiscountLayout?.visibility = View.GONE
        } else {
            priceText?.text = totalPrice

            originalPriceText?.apply {
                visibility = View.VISIBLE
                // OR-ing the flag is idempotent, so rebinding on every emission does not stack the
                // style.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = originalPrice
            }
            // Each row follows its own text. For example, with only couponDiscount set,
            // discountLayout is visible and the other three rows are hidden.
            discountLayout?.visibility = if (couponDiscount != null) View.VISIBLE else View.GONE
            // The text is written even when it is null, which clears a value left over from an
            // earlier state.
            discountText?.text = couponDiscount
            bonusesDiscountLayout?.visibility = if (bonusesDiscount != null) View.VISIBLE else View.GONE
            this.bonusesDiscount?.text = bonusesDiscount
            promotionDiscountLayout?.visibility = if (promotionPrice != null) View.VISIBLE else View.GONE
            promotionDiscount?.text = promotionPrice
            additionalDiscountLayout?.visibility =
                if (additionalDiscount != null) View.VISIBLE else View.GONE
            this.additionalDiscount?.text = additionalDiscount
        }

        // The summary total always shows totalPrice, even when no discount applies.
        totalPriceText?.text = totalPrice

        // Runs on every product bind, so the coupon and bonuses cells always reflect the same
        // state as the price.
        updateCouponsAndBonuses(couponsState, bonusesState)

        // The method list is resubmitted and scrolled on every bind, so the sheet scrolls to the
        // selected row again even when the selection has not changed.
        scrollToSelectedPaymentMethod(paymentMethods, selectedMethod)

        // Only the basic button switches to the proceed wording. The three method-specific buttons
        // always use the plain purchase string with the same total.
        purchaseButton?.text = if (isProceed) {
            getString(R.string.sdk_pay_proceed_purchase_button, totalPrice)
        } else {
            getString(R.string.sdk_pay_purchase_button, totalPrice)
        }
        sbpPurchaseButtonPrice?.text = getString(R.string.sdk_pay_purchase_button, totalPrice)
        sberPayPurchaseButtonPrice?.text = getString(R.string.sdk_pay_purchase_button, totalPrice)
        eripPurchaseButtonPrice?.text = getString(R.string.sdk_pay_purchase_button, totalPrice)

        // Runs last, so whichever button becomes visible already carries the new total.
        updatePurchaseButtons(selectedMethod, isAuthorized)
    }

    /**
     * Binds the coupon cell first and the bonuses cell second, because the bonuses dividers depend
     * on whether the coupon state showed a cell. When NoopCheck hides the coupon cell, the coupon
     * views inside it keep whatever the last state set.
     */
    internal fun updateCouponsAndBonuses(
        couponsState: CouponSelectionState,
        bonusesState: PaymentListener
    ) {
        // Handles each coupon state. NoopCheck hides the coupon cell entirely, and every other
        // state counts as coupons being visible for the divider and root-layout logic below.
        when (couponsState) {
            is NoopCheck -> couponsCellLayout?.visibility = View.GONE
            is NotSelected -> {
                val coupons = couponsState.coupons
                val listIsOpen = couponsState.listVisible
                couponsCellLayout?.visibility = View.VISIBLE
                couponContentLayout?.visibility = View.VISIBLE
                openCouponListIcon?.visibility = View.VISIBLE
                selectedCouponLayout?.visibility = View.GONE
                couponsCount?.visibility = View.VISIBLE
                couponSelectionTitle?.apply {
                    visibility = View.VISIBLE
                    // Any count of one or less, including zero, uses the single-coupon title. For
                    // example, 1 coupon gives the single title and 3 give the multi-coupon title.
                    text = if (coupons.size > 1) {
                        requireContext().getString(R.string.sdk_pay_coupon_not_selected_title)
                    } else {
                        requireContext().getString(R.string.sdk_pay_coupon_single_not_selected_title)
                    }
                }
                // The badge shows the raw list size, so an empty NotSelected list shows "0"
                // together with the single-coupon title.
                couponsCount?.text = coupons.size.toString()
                couponsAdapter?.differ?.submitList(coupons)
                // The list and its hint both follow listVisible, so they always open and close
                // together.
                couponList?.visibility = if (listIsOpen) View.VISIBLE else View.GONE
                couponSelectionHint?.visibility = if (listIsOpen) View.VISIBLE else View.GONE
            }

            is CouponSelection -> {
                val listIsOpen = couponsState.listVisible
                val selectedCoupon = couponsState.selectedCoupon
                val segment = selectedCoupon.segment
                val coupons = couponsState.coupons
                couponsCellLayout?.visibility = View.VISIBLE
                couponContentLayout?.visibility = View.VISIBLE
                openCouponListIcon?.visibility = View.VISIBLE
                // Once a coupon is selected, the count badge is hidden and the count moves into
                // the title string instead.
                couponsCount?.visibility = View.GONE
                // The chip and its unselect icon appear together here. NotSelected hides the chip
                // but does not touch unselectCouponIcon.
                selectedCouponLayout?.visibility = View.VISIBLE
                unselectCouponIcon?.visibility = View.VISIBLE
                couponSelectionTitle?.apply {
                    visibility = View.VISIBLE
                    // For example, with 3 coupons and one chosen, sdk_pay_coupon_selected_title is
                    // formatted with 3.
                    text = if (coupons.size > 1) {
                        requireContext().getString(
                            R.string.sdk_pay_coupon_selected_title,
                            coupons.size
                        )
                    } else {
                        requireContext().getString(R.string.sdk_pay_coupon_single_selected_title)
                    }
                }
                selectedCouponNominal?.apply {
                    // The nominal is prefixed with an en dash. For example, a nominal of 100 shows
                    // "–100".
                    text = "–${selectedCoupon.nominal}"
                    val context = requireContext()
                    // Segments 0 and 4..8 share the purple palette
                    val colorAttr = when (segment - 1) {
                        // The when compares segment - 1, so segment 1 and segments 5 to 9 land
                        // here. Segment 2 gives violet, 3 raspberry pink and 4 green. A segment
                        // below 1 or above 9 throws NoWhenBranchMatchedException.
                        0, 4, 5, 6, 7, 8 -> {
                            ThemeColors.colorResource(
                                context,
                                R.attr.sdk_pay_rainbow_purple,
                                R.color.sdk_pay_rainbow_purple_light
                            )
                        }

                        1 -> {
                            ThemeColors.colorResource(
                                context,
                                R.attr.sdk_pay_rainbow_violet,
                                R.color.sdk_pay_rainbow_violet_light
                            )
                        }

                        2 -> {
                            ThemeColors.colorResource(
                                context,
                                R.attr.sdk_pay_rainbow_raspberry_pink,
                                R.color.sdk_pay_rainbow_raspberry_pink_light
                            )
                        }

                        3 -> {
                            ThemeColors.colorResource(
                                context,
                                R.attr.sdk_pay_rainbow_green,
                                R.color.sdk_pay_rainbow_green_light
                            )
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // SRC_IN replaces each compound drawable's color with the segment color while
                    // keeping its shape. Null drawable slots are skipped.
                    compoundDrawables.forEach { drawable ->
                        drawable?.colorFilter = PorterDuffColorFilter(
                            ContextCompat.getColor(requireContext(), colorAttr),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                }

                // This mirrors the branches of the block above but with the subdued variants. Keep
                // both in step so the badge and its background share a hue.
                selectedCouponLayout?.apply {
                    val context = requireContext()
                    val colorAttr = when (segment - 1) {
                        0, 4, 5, 6, 7, 8 -> {
                            ThemeColors.colorResource(
                                context,
                                R.attr.sdk_pay_rainbow_purple_subdued,
                                R.color.sdk_pay_rainbow_purple_subdued_light
                            )
                        }

                        1 -> {
                            ThemeColors.colorResource(
                                context,
                                R.attr.sdk_pay_rainbow_violet_subdued,
                                R.color.sdk_pay_rainbow_violet_subdued_light
                            )
                        }

                        2 -> {
                            ThemeColors.colorResource(
                                context,
                                R.attr.sdk_pay_rainbow_raspberry_pink_subdued,
                                R.color.sdk_pay_rainbow_raspberry_pink_subdued_light
                            )
                        }

                        3 -> {
                            ThemeColors.colorResource(
                                context,
                                R.attr.sdk_pay_rainbow_green_subdued,
                                R.color.sdk_pay_rainbow_green_subdued_light
                            )
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The layout's background drawable is tinted with the subdued hue; a layout
                    // without a background is skipped by the safe call.
                    background?.setTint(ContextCompat.getColor(requireContext(), colorAttr))
                }
                // Both coupon states submit their full coupon list, so moving between NotSelected
                // and CouponSelection keeps the same rows in the list.
                couponsAdapter?.differ?.submitList(coupons)
                couponList?.visibility = if (listIsOpen) View.VISIBLE else View.GONE
                couponSelectionHint?.visibility = if (listIsOpen) View.VISIBLE else View.GONE
            }

            is CouponsEmpty -> progressIndicatorLayout?.visibility = View.VISIBLE
        }
        // Coupon visibility decides whether the bonuses cell gets its top space and divider.
        val couponsAreVisible = couponsState !is NoopCheck
        // Each bonuses branch sets the cell again from scratch. NoopResolver only shows the
        // progress indicator, as CouponsEmpty does above, and updateSectionsVisibility hides it
        // again on the next state.
        when (bonusesState) {
            is NoBonusAction -> {
                // NoBonusAction hides the cell and the accumulate row but leaves the dividers as
                // the last state set them.
                bonusesCellLayout?.visibility = View.GONE
                bonusesAccumulateView?.visibility = View.GONE
            }

            is NoBonuses -> {
                // A locked NoBonuses state tints the texts with the negative color and shows a
                // total of 0.
                val locked = bonusesState.highlightReason

                setBonusesDividersVisible(couponsAreVisible)
                bonusesCellLayout?.visibility = View.VISIBLE
                bonusesTotalCount?.apply {
                    visibility = View.VISIBLE
                    text = requireContext()
                        .getString(R.string.sdk_pay_bonuses_total_count, 0)
                    tintTextAndIcon(this, locked)
                }
                bonusesWithdrawCount?.visibility = View.GONE
                bonusesStatusText?.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.sdk_pay_bonuses_nothing_to_redeem)
                    tintTextAndIcon(this, locked)
                }
                bonusesSwitcher?.apply {
                    visibility = View.VISIBLE
                    setChecked(bonusesState.withdrawChecked)
                }
                // Locked states still show what the purchase earns, through accumulateAmount.
                showAccumulatedBonuses(bonusesState.accumulateAmount)
            }

            is MaxDiscount -> {
                setBonusesDividersVisible(couponsAreVisible)
                bonusesCellLayout?.visibility = View.VISIBLE
                // MaxDiscount and MinPriceConfig hide both counts and show only a status line,
                // tinted by highlightReason.
                bonusesTotalCount?.visibility = View.GONE
                bonusesWithdrawCount?.visibility = View.GONE
                bonusesStatusText?.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.sdk_pay_bonuses_coupon_max_discount)
                    tintTextAndIcon(this, bonusesState.highlightReason)
                }
                bonusesSwitcher?.apply {
                    visibility = View.VISIBLE
                    setChecked(bonusesState.withdrawChecked)
                }
                showAccumulatedBonuses(bonusesState.accumulateAmount)
            }

            is MinPriceConfig -> {
                setBonusesDividersVisible(couponsAreVisible)
                bonusesCellLayout?.visibility = View.VISIBLE
                bonusesTotalCount?.visibility = View.GONE
                bonusesWithdrawCount?.visibility = View.GONE
                bonusesStatusText?.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.sdk_pay_bonuses_min_price)
                    tintTextAndIcon(this, bonusesState.highlightReason)
                }
                bonusesSwitcher?.apply {
                    visibility = View.VISIBLE
                    setChecked(bonusesState.withdrawChecked)
                }
                showAccumulatedBonuses(bonusesState.accumulateAmount)
            }

            is AccumulatedSubscription -> {
                // The dividers still follow the coupon cell here, even though the bonuses cell
                // itself is hidden.
                setBonusesDividersVisible(couponsAreVisible)
                // The bonuses cell is hidden here, but the accumulate row can still appear through
                // showAccumulatedBonuses.
                bonusesCellLayout?.visibility = View.GONE
                showAccumulatedBonuses(bonusesState.accumulateAmount)
            }

            is DisabledState -> {
                setBonusesDividersVisible(couponsAreVisible)
                bonusesCellLayout?.visibility = View.VISIBLE
                bonusesTotalCount?.visibility = View.GONE
                bonusesWithdrawCount?.visibility = View.GONE
                bonusesStatusText?.apply {
                    visibility = View.VISIBLE
                    text = getString(R.string.sdk_pay_bonuses_unavailable)
                    // The disabled state always uses the neutral tint and hides the switch, so it
                    // cannot be toggled.
                    tintTextAndIcon(this, false)
                }
                bonusesSwitcher?.visibility = View.GONE
                showAccumulatedBonuses(bonusesState.accumulateAmount)
            }

            is SuccessResult -> {
                setBonusesDividersVisible(couponsAreVisible)
                bonusesCellLayout?.visibility = View.VISIBLE
                bonusesTotalCount?.apply {
                    visibility = View.VISIBLE
                    // The two counts fill their own format strings. Both rows are shown in this
                    // state and in AccumulateEnabled, and the status line is hidden, unlike in the
                    // locked branches.
                    text = requireContext().getString(
                        R.string.sdk_pay_bonuses_total_count,
                        bonusesState.totalCount
                    )
                }
                bonusesWithdrawCount?.apply {
                    visibility = View.VISIBLE
                    text = requireContext().getString(
                        R.string.sdk_pay_bonuses_withdraw_count,
                        bonusesState.availableWithdrawalCount
                    )
                }
                bonusesStatusText?.visibility = View.GONE
                bonusesSwitcher?.apply {
                    visibility = View.VISIBLE
                    // SuccessResult always shows the switch on, and AccumulateEnabled shows it
                    // off. Neither takes its checked value from the state.
                    setChecked(true)
                }
                showAccumulatedBonuses(bonusesState.accumulateAmount)
            }

            is AccumulateEnabled -> {
                setBonusesDividersVisible(couponsAreVisible)
                bonusesCellLayout?.visibility = View.VISIBLE
                bonusesTotalCount?.apply {
                    visibility = View.VISIBLE
                    text = requireContext().getString(
                        R.string.sdk_pay_bonuses_total_count,
                        bonusesState.totalCount
                    )
                }
                bonusesWithdrawCount?.apply {
                    visibility = View.VISIBLE
                    text = requireContext().getString(
                        R.string.sdk_pay_bonuses_withdraw_count,
                        bonusesState.availableWithdrawalCount
                    )
                }
                bonusesStatusText?.visibility = View.GONE
                bonusesSwitcher?.apply {
                    visibility = View.VISIBLE
                    setChecked(false)
                }
                showAccumulatedBonuses(bonusesState.accumulateAmount)
            }
            is NoopResolver -> progressIndicatorLayout?.visibility = View.VISIBLE
        }
        // The discount block stays visible when either coupons or a bonuses cell is shown. It is
        // hidden only when the coupons state is NoopCheck and the bonuses state is NoBonusAction
        // or AccumulatedSubscription.
        val bonusesAreHidden = bonusesState is NoBonusAction ||
                bonusesState is AccumulatedSubscription
        rootDiscountLayout?.visibility =
            if (couponsAreVisible || !bonusesAreHidden) View.VISIBLE else View.GONE
    }

    /**
     * Picks the button container for the selected method. SberPayMethod uses the basic button when
     * authorized and its own container when not. A null method matches none of the checks and
     * hides all four containers.
     */
    internal fun updatePurchaseButtons(
        method: RedirectHandler?,
        isAuthorized: Boolean
    ) {
        // For example, an authorized SberPayMethod shows only the basic button, an unauthorized
        // one shows only sberPayPurchaseButtonLayout, and SbpMethod or any SbpBinding shows only
        // sbpPurchaseButtonLayout.
        val shouldShowBasicPurchaseDiscount = method is GooglePayPaymentMethod || method is BankMethod
        // SberPayMethod, SbpMethod and MobileMethod are compared by equality as single values,
        // while the other methods are matched by type.
        val isSberPay = method == SberPayMethod
        val shouldShowBasicPurchase = shouldShowBasicPurchaseDiscount ||
                method is CardPaymentMethod || (isSberPay && isAuthorized)
        // shouldShowBasicPurchaseDiscount also covers the two method kinds checked on the previous
        // line.
        basicPurchaseButtonLayout?.visibility = if (shouldShowBasicPurchase) View.VISIBLE else View.GONE

        sbpPurchaseButtonLayout?.visibility =
            if (method == SbpMethod || method is SbpBinding) View.VISIBLE else View.GONE
        sberPayPurchaseButtonLayout?.visibility =
            if (isSberPay && !isAuthorized) View.VISIBLE else View.GONE
        eripPurchaseButtonLayout?.visibility = if (method == MobileMethod) View.VISIBLE else View.GONE
    }

    /**
     * Shows the space and divider above the bonuses cell only when the coupon cell sits above it.
     */
    private fun setBonusesDividersVisible(isVisible: Boolean) {
        bonusesTopSpace?.visibility = if (isVisible) View.VISIBLE else View.GONE
        bonusesDivider?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Runs before updateSectionsVisibility in the same state pass. It sets the guide to INVISIBLE
     * when any listed method is MobileMethod, so the guide keeps its space, and to GONE otherwise.
     * updateSectionsVisibility then raises it to VISIBLE only when showEripGuide is set.
     */
    internal fun updateEripGuide(
        paymentMethods: List<UiPaymentMethodItem>,
        isUnauthorized: Boolean,
        isSubscriptionPromo: Boolean
    ) {
        // Only the offered methods decide whether a guide exists, and the selected method plays no
        // part, so the guide keeps its space whenever MobileMethod is in the list.
        val isBill = paymentMethods.any {
            it.paymentMethod == MobileMethod
        }
        if (isBill) {
            eripGuideText?.visibility = View.INVISIBLE
        } else {
            eripGuideText?.visibility = View.GONE
        }

        when {
            // The branches are tried in order, so a subscription promo gets the promo wording
            // whether or not the user is authorized.
            isBill && isSubscriptionPromo -> {
                eripGuideText?.text = getString(R.string.sdk_pay_erip_guide_for_subscription_promo_period)
            }

            // With no MobileMethod none of the branches match, so the old text stays, hidden by
            // the GONE set above.
            isBill && !isUnauthorized -> eripGuideText?.text = getString(R.string.sdk_pay_erip_guide)
            isBill && isUnauthorized -> {
                eripGuideText?.setClickableLink(
                    text = getString(R.string.sdk_pay_erip_guide_for_unauthorized),
                    link = getString(R.string.sdk_pay_unauthorized_user_purchase_conditions_policy),
                    onClick = ActionClosure(this, 4)
                )
            }
        }
    }

    /**
     * A null user hides the whole block. A user with no avatarUrl leaves the avatar view as it
     * was.
     */
    internal fun bindUserInfo(user: User?) {
        if (user != null) {
            userNameView?.text = user.name
            // The avatar URL's value goes to loadAvatar, with the no-avatar drawable as the error
            // placeholder.
            user.avatarUrl?.let { avatarUrl ->
                userAvatarView?.loadAvatar(
                    url = avatarUrl.value,
                    errorPlaceholder = R.drawable.sdk_pay_no_user_avatar
                )
            }
            // The action icon follows the block's visibility in both branches.
            userInfoLayout?.visibility = View.VISIBLE
            userInfoActionIcon?.visibility = View.VISIBLE
        } else {
            // A null user hides the block, but the name and avatar from an earlier user stay in
            // the views.
            userInfoLayout?.visibility = View.GONE
            userInfoActionIcon?.visibility = View.GONE
        }
    }

    /**
     * Every emission hides the progress indicator and shows the content.
     */
    internal fun updateSectionsVisibility(
        showTestMarker: Boolean,
        showOfferConsent: Boolean,
        showUnauthorizedConditions: Boolean,
        showTestSpacer: Boolean,
        showSubscriptionPromo: Boolean,
        hideRustoreLogo: Boolean,
        showEripGuide: Boolean
    ) {
        progressIndicatorLayout?.visibility = View.GONE
        contentLayout?.visibility = View.VISIBLE
        // hideRustoreLogo is inverted here; every other flag means show.
        rustoreLogo?.visibility = if (!hideRustoreLogo) View.VISIBLE else View.GONE
        testModeMarker?.visibility = if (showTestMarker) View.VISIBLE else View.GONE
        // The spacer is controlled separately from the test marker by its own flag.
        testModeMarkerSpacer?.visibility = if (showTestSpacer) View.VISIBLE else View.GONE
        offerConsentText?.visibility = if (showOfferConsent) View.VISIBLE else View.GONE
        unauthorizedConditionsText?.visibility =
            if (showUnauthorizedConditions) View.VISIBLE else View.GONE
        subscriptionPromoTariffContent?.visibility =
            if (showSubscriptionPromo) View.VISIBLE else View.GONE
        // This only ever raises the guide to VISIBLE. Hiding it is left to updateEripGuide, which
        // runs earlier in the same pass.
        if (showEripGuide) {
            eripGuideText?.visibility = View.VISIBLE
        }
    }

    /**
     * count both picks the plural form and fills the number. For example, Day(14) is formatted
     * through the days plurals with 14, and MonthsPeriod(1) through the months plural rule for 1.
     * Any other PlanInterval throws NoWhenBranchMatchedException.
     */
    internal fun formatPeriod(period: PlanInterval): String = when (period) {
        is Day -> resources.getQuantityString(
            R.plurals.sdk_pay_days_count,
            period.count,
            period.count
        )

        is MonthsPeriod -> resources.getQuantityString(
            R.plurals.sdk_pay_months_count,
            period.count,
            period.count
        )

        is YearsPeriod -> resources.getQuantityString(
            R.plurals.sdk_pay_years_count,
            period.count,
            period.count
        )

        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Submits the list and then scrolls to the selected method. If no item matches, indexOfFirst
     * gives -1, and coerceAtLeast(0) turns that into a scroll to the first row.
     */
    internal fun scrollToSelectedPaymentMethod(
        paymentMethods: List<UiPaymentMethodItem>,
        selectedMethod: RedirectHandler?
    ) {
        paymentMethodsAdapter?.differ?.submitList(paymentMethods)
        // Rows are matched by their paymentMethod with ==. A null selection matches only a row
        // whose method is null, and so otherwise scrolls to row 0.
        val selectedIndex = paymentMethods
            .indexOfFirst { it.paymentMethod == selectedMethod }
            .coerceAtLeast(0)

        // An empty list still gives position 0 here.
        paymentMethodsList?.smoothScrollToPosition(selectedIndex)
    }

    /**
     * Zero hides the row, and any other count is shown with a plus sign. For example, 150 becomes
     * "+150".
     */
    private fun showAccumulatedBonuses(count: Int) {
        // The count text changes only while the row is shown, so a hidden row keeps its last
        // number.
        if (count != 0) {
            bonusesAccumulateView?.visibility = View.VISIBLE
            bonusesAccumulateCount?.text = "+$count"
        } else {
            bonusesAccumulateView?.visibility = View.GONE
        }
    }

    /**
     * A negative state uses negative colors for both the text and the compound icon. Otherwise the
     * text is secondary and the icon is accent.
     */
    private fun tintTextAndIcon(view: TextView, isNegative: Boolean) {
        // Each pair holds a theme attribute and the light color passed with it to
        // ThemeColors.colorResource.
        val textColor = if (isNegative) {
            R.attr.sdk_pay_text_negative to R.color.sdk_pay_text_negative_light
        } else {
            R.attr.sdk_pay_text_secondary to R.color.sdk_pay_text_secondary_light
        }
        view.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                ThemeColors.colorResource(requireContext(), textColor.first, textColor.second)
            )
        )

        val iconColor = if (isNegative) {
             R.attr.sdk_pay_icon_negative to R.color.sdk_pay_text_negative_light
        } else {
           R.attr.sdk_pay_icon_accent to R.color.sdk_pay_icon_accent_light
        }
        // The compat call applies the tint list to the compound drawables on every API level the
        // library supports.
        TextViewCompat.setCompoundDrawableTintList(
            view,
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    ThemeColors.colorResource(requireContext(), iconColor.first, iconColor.second)
                )
            )
        )
    }

    /**
     * Plain text helpers that read no fragment state.
     */
    companion object {

        /**
         * Uppercases only the first character, using Locale.ROOT so the result does not depend on
         * the device locale. For example, "monthly" becomes "Monthly" and an empty string is
         * returned as is.
         */
        fun capitalizeFirstChar(text: String): String =
            if (text.isNotEmpty()) {
                // A single character can uppercase to more than one: "ß" becomes "SS", so the
                // result can be longer than the input.
                text[0].toString().uppercase(Locale.ROOT) + text.substring(1)
            } else {
                text
            }

        /** [capitalizeFirstChar] under the name the screen's renderer uses. */
        fun capitalize(text: String): String = capitalizeFirstChar(text)
    }
}

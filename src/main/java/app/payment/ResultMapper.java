/*
 * Turns a coupon marker into the coupon selection screen state. Each coupon list is mapped item by
 * item through CouponMapper. Where a selection exists, the first entry of selectedCoupons is
 * matched by id against the full list to build a CouponSelection. When no match is found, or
 * selectedCoupons is empty, the state falls back to NotSelected with the same items.
 */
package app.payment;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class ResultMapper {
    public final CouponMapper itemMapper;

    public ResultMapper(CouponMapper couponMapper) {
        couponMapper.getClass();
        this.itemMapper = couponMapper;
    }

    /**
     * List visibility is carried over from previousState. A null attribution, an empty available
     * or unavailable list, or NoCoupons all give NoopCheck.INSTANCE. Any other unhandled marker
     * kind throws NoWhenBranchMatchedException.
     */
    public final CouponSelectionState mapResult(EventMarker attribution, CouponSelectionState previousState) {
        if (attribution != null) {
            boolean isActive = previousState.isListVisible();
            CouponsState paymentMarker = attribution.marker;
            // Kinds are tested in order: available, selected, unavailable,
            // cancellation-unavailable, then NoCoupons.
            boolean isAvailable = paymentMarker instanceof SelectionAvailable;
            int index = 0;
            CouponMapper itemMapper = this.itemMapper;
            // The second flag of CouponSelection and NotSelected is false for SelectionAvailable
            // and SelectionSelected and true for the two unavailable kinds.
            if (!isAvailable) {
                CouponSelectionState mappedState;
                if (paymentMarker instanceof SelectionSelected) {
                    SelectionSelected selectionSelected = (SelectionSelected) paymentMarker;
                    ArrayList paymentCoupons = selectionSelected.all;
                    // Unlike the available and unavailable kinds, an empty list here does not give
                    // NoopCheck. It maps to an empty list, and with no match it ends as
                    // NotSelected.
                    ArrayList coupons = new ArrayList<>(paymentCoupons.size());
                    int size = paymentCoupons.size();
                    int couponIndex = 0;
                    // Mapped in list order, so coupons keeps the same indexes as all.
                    while (couponIndex < size) {
                        Object coupon = paymentCoupons.get(couponIndex);
                        couponIndex++;
                        coupons.add(itemMapper.mapCoupon((UserCoupon) coupon));
                    }
                    Object result;
                    // Any throwable in the lookup becomes the fallback below instead of escaping,
                    // including one from an empty selectedCoupons list or a failing mapCoupon.
                    try {
                        SelectedCoupon2 selectedCoupon = (SelectedCoupon2) selectionSelected.selectedCoupons.get(0);
                        int count = paymentCoupons.size();
                        int searchIndex = 0;
                        Object candidate;
                        // Linear search for the first coupon whose couponId equals the selected
                        // id; with ids [a, b, c] and selected b, it stops after two reads.
                        do {
                            if (searchIndex >= count) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            candidate = paymentCoupons.get(searchIndex);
                            searchIndex++;
                        } while (!((UserCoupon) candidate).couponId.equals(selectedCoupon.id));
                        // The matched coupon is mapped again to get its own UI model.
                        CouponUiModel selectedUiModel = itemMapper.mapCoupon((UserCoupon) candidate);
                        result = new CouponSelection(isActive, false, selectedUiModel, coupons);
                    } catch (Throwable e) {
                        result = e;
                    }
                    // Example: selected id z with coupons [a, b] throws NoSuchElementException, so
                    // the state is NotSelected([a, b], visible, false).
                    mappedState = (CouponSelectionState) (result instanceof Throwable ? new NotSelected(coupons, isActive, false) : result);
                    return mappedState;
                }
                if (paymentMarker instanceof SelectionUnavailable) {
                    ArrayList paymentCoupons = ((SelectionUnavailable) paymentMarker).all;
                    if (!paymentCoupons.isEmpty()) {
                        ArrayList coupons = new ArrayList<>(paymentCoupons.size());
                        int size = paymentCoupons.size();
                        while (index < size) {
                            Object coupon = paymentCoupons.get(index);
                            index++;
                            coupons.add(itemMapper.mapCoupon((UserCoupon) coupon));
                        }
                        // Unavailable coupons carry no selection to look up, so the state is
                        // NotSelected with the flag set.
                        return new NotSelected(coupons, isActive, true);
                    }
                } else {
                    if (paymentMarker instanceof CancellationUnavailable) {
                        CancellationUnavailable cancellationUnavailable = (CancellationUnavailable) paymentMarker;
                        ArrayList paymentCoupons = cancellationUnavailable.all;
                        ArrayList coupons = new ArrayList<>(paymentCoupons.size());
                        int size = paymentCoupons.size();
                        int couponIndex = 0;
                        while (couponIndex < size) {
                            Object coupon = paymentCoupons.get(couponIndex);
                            couponIndex++;
                            coupons.add(itemMapper.mapCoupon((UserCoupon) coupon));
                        }
                        Object result;
                        try {
                            // index is still 0 here, since only the SelectionUnavailable branch
                            // advances it.
                            SelectedCoupon2 selectedCoupon = (SelectedCoupon2) cancellationUnavailable.selectedCoupons.get(0);
                            int count = paymentCoupons.size();
                            Object candidate;
                            do {
                                if (index >= count) {
                                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                }
                                candidate = paymentCoupons.get(index);
                                index++;
                            } while (!((UserCoupon) candidate).couponId.equals(selectedCoupon.id));
                            CouponUiModel selectedUiModel = itemMapper.mapCoupon((UserCoupon) candidate);
                            result = new CouponSelection(isActive, true, selectedUiModel, coupons);
                        } catch (Throwable e) {
                            result = e;
                        }
                        // Same fallback as in the selected case, but with the flag true.
                        mappedState = (CouponSelectionState) (result instanceof Throwable ? new NotSelected(coupons, isActive, true) : result);
                        return mappedState;
                    }
                    // Marker kinds not handled above throw. NoCoupons continues on to
                    // NoopCheck.INSTANCE.
                    if (!(paymentMarker instanceof NoCoupons)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                }
            } else {
                ArrayList paymentCoupons = ((SelectionAvailable) paymentMarker).all;
                if (!paymentCoupons.isEmpty()) {
                    ArrayList coupons = new ArrayList<>(paymentCoupons.size());
                    int size = paymentCoupons.size();
                    int couponIndex = 0;
                    while (couponIndex < size) {
                        Object coupon = paymentCoupons.get(couponIndex);
                        couponIndex++;
                        coupons.add(itemMapper.mapCoupon((UserCoupon) coupon));
                    }
                    // Available coupons carry no selection, so the state is NotSelected with the
                    // flag false.
                    return new NotSelected(coupons, isActive, false);
                }
            }
        }
        return NoopCheck.INSTANCE;
    }
}

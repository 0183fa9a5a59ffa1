package app.payment;

public final class ScreenHolder {

    public final ScreenDependencies screen;

    /**
     * The purchase's discount as the last discount answer gave it (a PurchaseDiscount); null
     * before the first one. The discount changes are checked against it.
     */
    public volatile Object discount;

    /**
     * The purchase's discounts (coupons, price, bonuses) as the last discount answer gave them;
     * null before the first one. The result screen reads the coupon and bonuses used from it.
     */
    public volatile EventMarker options;

    /**
     * A null argument fails here through getClass().
     */
    public ScreenHolder(ScreenDependencies screenDependencies) {
        screenDependencies.getClass();
        this.screen = screenDependencies;
    }
}

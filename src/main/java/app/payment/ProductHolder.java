/*
 * Immutable holder that exposes one SheetHost as product.
 */
package app.payment;

public final class ProductHolder {
    public final SheetHost product;

    public ProductHolder(SheetHost sheetHost) {
        this.product = sheetHost;
    }
}

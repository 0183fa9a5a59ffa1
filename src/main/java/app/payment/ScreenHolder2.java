/*
 * Holds a ProductParser as given, without a null check.
 */
package app.payment;

public final class ScreenHolder2 {
    public final ProductParser repository;

    public ScreenHolder2(ProductParser productParser) {
        this.repository = productParser;
    }
}

/*
 * Gives the payment screen the SheetHost that its results are posted to.
 */
package app.payment;

public final class ResultNavigator {
    public final SheetHost resultChannel;

    public ResultNavigator(SheetHost sheetHost) {
        sheetHost.getClass();
        this.resultChannel = sheetHost;
    }
}

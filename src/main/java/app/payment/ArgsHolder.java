/*
 * Wraps a single PaySheetAnalytics reference in the public dependencies field.
 */
package app.payment;

public final class ArgsHolder {

    public final PaySheetAnalytics dependencies;

    public ArgsHolder(PaySheetAnalytics paySheetAnalytics) {
        this.dependencies = paySheetAnalytics;
    }
}

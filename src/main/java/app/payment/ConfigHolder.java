/*
 * Holds one DataSource for use by the payment code.
 */
package app.payment;

public final class ConfigHolder {

    public final DataSource dataSource;

    public ConfigHolder(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}

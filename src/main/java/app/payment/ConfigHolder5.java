/*
 * Immutable holder that exposes one ResultHolder as config.
 */
package app.payment;

public final class ConfigHolder5 {
    public final ResultHolder config;

    public ConfigHolder5(ResultHolder resultHolder) {
        this.config = resultHolder;
    }
}

/*
 * Stores only the AnalyticsConfig; the other three constructor arguments are not kept.
 */
package app.net;

public final class ConfigHolder {
    public final AnalyticsConfig config;

    public ConfigHolder(ComponentFactory componentFactory, DependencyGraph dependencyGraph, AnalyticsConfig config, ComponentFactory secondFactory) {
        this.config = config;
    }
}

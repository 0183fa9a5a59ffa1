/*
 * Holds one DependencyProvider in a final field, set once at construction.
 */
package app.payment;

public final class DependencyHolder {
    public final DependencyProvider dependencies;

    public DependencyHolder(DependencyProvider dependencyProvider) {
        this.dependencies = dependencyProvider;
    }
}

/*
 * Immutable wrapper that holds one DependencyGraph so it can be passed as a single value.
 */
package app.net;

public final class DependencyBundle {
    public final DependencyGraph graph;

    public DependencyBundle(DependencyGraph dependencyGraph) {
        this.graph = dependencyGraph;
    }
}

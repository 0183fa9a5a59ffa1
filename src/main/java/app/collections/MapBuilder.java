/*
 * A repeated key replaces the value but keeps its first position. build returns a fresh copy each
 * time, so later puts never change a map already built.
 */
package app.collections;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects analytics event parameters in insertion order; build() returns them as a map. */
public final class MapBuilder {
    private final Map<String, String> entries = new LinkedHashMap<>();

    public void putAll(Map<String, String> params) {
        entries.putAll(params);
    }

    public void put(String key, String value) {
        entries.put(key, value);
    }

    public Map<String, String> build() {
        return new LinkedHashMap<>(entries);
    }
}

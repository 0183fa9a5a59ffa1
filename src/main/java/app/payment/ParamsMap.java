/*
 * Wraps a Map in a field that stores the given reference directly.
 */
package app.payment;

import java.util.Map;

public final class ParamsMap {
    public final Map values;

    public ParamsMap(Map map) {
        this.values = map;
    }
}

/*
 * Holds one raw Map for use by the payment code.
 */
package app.payment;

import java.util.Map;

public final class MapHolder {

    public final Map map;

    public MapHolder(Map map) {
        this.map = map;
    }
}

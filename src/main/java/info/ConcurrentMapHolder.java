/*
 * Wraps one ConcurrentHashMap whose construction depends on the kind argument.
 */
package info;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentMapHolder {

    public final ConcurrentHashMap map;

    public ConcurrentMapHolder(int i) {
        // Kind 1 passes an initial capacity of 16; every other kind uses the no-argument
        // constructor.
        switch (i) {
            case 1:
                this.map = new ConcurrentHashMap(16);
                break;
            default:
                this.map = new ConcurrentHashMap();
                break;
        }
    }
}

/*
 * Two distinct Sentinel instances, compared only by identity.
 */
package app.payment;

public final class Sentinel {
    public static final Sentinel first = new Sentinel();
    public static final Sentinel second = new Sentinel();
}

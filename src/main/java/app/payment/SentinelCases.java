// First-commit code cut from Sentinel.java (the empty marker interface it first declared; Sentinel.2.java's class took its name), kept out of the build.
package app.payment;

/**
 * Empty interface with no methods, so implementing it adds no obligations.
 */
public interface Sentinel {
}

package app.payment;

/**
 * Empty interface with no methods, so implementing it adds no obligations.
 */
public interface Sentinel {
}

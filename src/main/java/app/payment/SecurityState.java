package app.payment;

/**
 * A security state (BaseSecurityState is the base of such states). It declares no members.
 */
public interface SecurityState {
}

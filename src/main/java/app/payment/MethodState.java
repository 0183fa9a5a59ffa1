/*
 * Marker interface that declares no members; implementors share only the type.
 */
package app.payment;

public interface MethodState {
}

/*
 * Holds one StateStore in a final field; calling getClass on null rejects it at construction.
 */
package app.payment;

public final class StateStoreHolder {
    public final StateStore state;

    /**
     * Throws NullPointerException if no state store is given.
     */
    public StateStoreHolder(StateStore stateStore) {
        stateStore.getClass();
        this.state = stateStore;
    }

}

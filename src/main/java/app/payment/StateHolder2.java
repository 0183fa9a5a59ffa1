package app.payment;

public final class StateHolder2 {
    public final StateStore state;

    /**
     * Throws NullPointerException if no state store is given.
     */
    public StateHolder2(StateStore stateStore) {
        stateStore.getClass();
        this.state = stateStore;
    }

}

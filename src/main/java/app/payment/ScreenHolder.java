package app.payment;

public final class ScreenHolder {

    public final ScreenDependencies screen;

    /**
     * A null argument fails here through getClass().
     */
    public ScreenHolder(ScreenDependencies screenDependencies) {
        screenDependencies.getClass();
        this.screen = screenDependencies;
    }
}

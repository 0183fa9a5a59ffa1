package app.payment;

public final class ScreenDependencies3 {

    public final PaymentRepositoryDelegate repository;
    public final app.installation.Helper resultScreen;
    public final LockStateProvider lockStateProvider;

    public ScreenDependencies3(PaymentRepositoryDelegate repositoryData, app.installation.Helper resultScreenData, LockStateProvider lockStateProvider) {
        // Only lockStateProvider is null-checked; the repository and result screen may be null.
        lockStateProvider.getClass();
        this.repository = repositoryData;
        this.resultScreen = resultScreenData;
        this.lockStateProvider = lockStateProvider;
    }
}

package app.payment;

public final class ScreenDependencies3 {

    public final PaymentRepositoryDelegate repository;
    public final app.installation.Helper resultScreen;
    public final LockStateProvider navigation;

    public ScreenDependencies3(PaymentRepositoryDelegate repositoryData, app.installation.Helper resultScreenData, LockStateProvider navigationData) {
        // Only navigationData is null-checked; the repository and result screen may be null.
        navigationData.getClass();
        this.repository = repositoryData;
        this.resultScreen = resultScreenData;
        this.navigation = navigationData;
    }
}

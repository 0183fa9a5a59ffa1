/*
 * Holds a console application id and a NetworkModule for the payment code.
 */
package app.payment;

import ru.rustore.sdk.pay.model.ConsoleApplicationId;

public final class ApplicationConfig {

    public final ConsoleApplicationId applicationId;

    public final NetworkModule networkModule;

    /**
     * Stores only the id and the module; the ProductParser and marker arguments are not kept.
     */
    public ApplicationConfig(ConsoleApplicationId consoleApplicationId, NetworkModule networkModule, ProductParser productParser, byte marker) {
        this.applicationId = consoleApplicationId;
        this.networkModule = networkModule;
    }

    public ApplicationConfig(ConsoleApplicationId consoleApplicationId, NetworkModule networkModule, ProductParser productParser, int variant) {
        // Every variant value leads to the same two assignments, so the variant changes nothing
        // about the stored state.
        switch (variant) {
            case 2:
                this.applicationId = consoleApplicationId;
                this.networkModule = networkModule;
                return;
            default:
                this.applicationId = consoleApplicationId;
                this.networkModule = networkModule;
                return;
        }
    }
}

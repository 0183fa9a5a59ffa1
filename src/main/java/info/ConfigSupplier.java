/*
 * Provider whose kind picks what get returns.
 */
package info;

import com.yandex.div.core.DivKitConfiguration;
import com.yandex.div.core.dagger.DivKitHistogramsModule;

import di.Provider;

public final class ConfigSupplier implements Provider {
    public final int kind;

    public ConfigSupplier(int i) {
        this.kind = i;
    }

    /**
     * The holder argument is ignored; this constructor always sets kind 0.
     */
    public ConfigSupplier(ConfigHolder configHolder) {
        this.kind = 0;
    }

    @Override
    public final Object get() {
        int id = this.kind;
        // Kind 0 returns a fixed service base address, and kinds 1 and 2 call DivKit factories.
        // Any other value, including negatives, falls to the default builder call. Kinds other
        // than 0 call their factory again on each get.
        switch (id) {
            case 0:
                return "https://sdk-api.apptracer.ru";
            case 1:
                return DivKitHistogramsModule.b();
            case 2:
                return DivKitConfiguration.Builder.a();
            default:
                return DivKitConfiguration.Builder.b();
        }
    }
}

package app.payment2;

import androidx.annotation.NonNull;

import app.config.BuildInfo;

/**
 * SDK build information
 */
public final class RuStoreBuildInfo implements BuildInfo {

    /**
     * Returns SDK version name;
     */
    @NonNull
    @Override
    public String versionName() {
        // Every value below is a constant fixed at build time.
        return "11.2.0";
    }


    /**
     * Returns build environment;
     */
    @NonNull
    @Override
    public String environment() {
        return "release";
    }

    /**
     * Returns the app token;
     */
    @NonNull
    @Override
    public String appToken() {
        return "YOUR_APP_TOKEN";
    }

    /**
     * Returns SDK namespace;
     */
    @NonNull
    @Override
    public String namespace() {
        return "ru.rustore.sdk.pay";
    }

    /**
     * Returns SDK build UUID;
     */
    @NonNull
    @Override
    public String buildUuid() {
        // Same for every install of this build.
        return "8dc64040-c88d-11f1-8797-1b76dafce849";
    }

    /**
     * Returns whether the SDK is disabled;
     */
    @Override
    public boolean isDisabled() {
        // Always false, so this build never reports the SDK as disabled.
        return false;
    }
}

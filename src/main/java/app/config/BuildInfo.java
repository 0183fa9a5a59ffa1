package app.config;

import androidx.annotation.NonNull;

/**
 * Facts about the SDK build, fixed when it was built (see RuStoreBuildInfo).
 */
public interface BuildInfo {
    /** The SDK version name. */
    @NonNull
    String versionName();

    /** The build environment. */
    @NonNull
    String environment();

    /** The app token. */
    @NonNull
    String appToken();

    /** The SDK namespace. */
    @NonNull
    String namespace();

    /** The build's UUID. */
    @NonNull
    String buildUuid();

    /** Whether the SDK is disabled in this build. */
    boolean isDisabled();
}

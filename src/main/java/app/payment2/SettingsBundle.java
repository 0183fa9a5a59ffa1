/*
 * Groups six kotlin Lazy values supplied by the caller. Only the settings one has a typed
 * accessor, which forces it and casts the result to ProviderHolder.
 */
package app.payment2;

import androidx.annotation.NonNull;

import kotlin.Lazy;

/**
 * Settings access through lazy initialization
 */
public final class SettingsBundle {

    public final Lazy settingsLazy;

    public final Lazy cacheLazy;
    public final Lazy networkLazy;
    public final Lazy storageLazy;
    public final Lazy sessionLazy;
    public final Lazy loggerLazy;

    public SettingsBundle(
            @NonNull Lazy settingsLazy,
            @NonNull Lazy cacheLazy,
            @NonNull Lazy networkLazy,
            @NonNull Lazy storageLazy,
            @NonNull Lazy sessionLazy,
            @NonNull Lazy loggerLazy
    ) {
        this.settingsLazy = settingsLazy;
        this.cacheLazy = cacheLazy;
        this.networkLazy = networkLazy;
        this.storageLazy = storageLazy;
        this.sessionLazy = sessionLazy;
        this.loggerLazy = loggerLazy;
    }

    @NonNull
    public ProviderHolder getSettings() {
        // getValue runs the Lazy's initializer on first access; a value of any other type fails
        // here with ClassCastException.
        return (ProviderHolder) settingsLazy.getValue();
    }

}

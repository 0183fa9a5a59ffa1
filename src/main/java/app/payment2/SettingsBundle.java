package app.payment2;

import androidx.annotation.NonNull;

import db.Lazy2;

/**
 * Settings access through lazy initialization
 */
public final class SettingsBundle {

    public final Lazy2 settingsLazy;

    public final Lazy2 cacheLazy;
    public final Lazy2 networkLazy;
    public final Lazy2 storageLazy;
    public final Lazy2 sessionLazy;
    public final Lazy2 loggerLazy;

    /**
     * Only settingsLazy is read here; the other five are kept for callers.
     */
    public SettingsBundle(
            @NonNull Lazy2 settingsLazy,
            @NonNull Lazy2 cacheLazy,
            @NonNull Lazy2 networkLazy,
            @NonNull Lazy2 storageLazy,
            @NonNull Lazy2 sessionLazy,
            @NonNull Lazy2 loggerLazy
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
        // A lazy yielding any other type throws ClassCastException on this cast.
        return (ProviderHolder) settingsLazy.getValue();
    }

}

package app.payment;

import core.LocalCache;

public final class ResultHolder {

    public final LocalCache result;

    /**
     * Stores the cache as given, with no null check.
     */
    public ResultHolder(LocalCache cache) {
        this.result = cache;
    }
}

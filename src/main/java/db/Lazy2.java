package db;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A memoised supplier: the initializer runs once, on the first getValue, and every later call
 * returns that same value.
 */
public final class Lazy2<T> implements Lazy<T> {
    private final Lazy<T> lazy;

    public Lazy2(Function0<? extends T> initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}

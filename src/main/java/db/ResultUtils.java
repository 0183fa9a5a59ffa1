package db;

import kotlin.jvm.functions.Function0;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Lazy2 lazy(Function0 initializer) {
        return new Lazy2(initializer);
    }
}

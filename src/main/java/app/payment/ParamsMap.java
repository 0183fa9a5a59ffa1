package app.payment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ParamsMap {
    public final Map values;

    public ParamsMap(com.bumptech.glide.g_2 builder) {
        // The builder's map is copied into a new HashMap and wrapped read-only, so later builder
        // changes are not seen here.
        this(Collections.unmodifiableMap(new HashMap(builder.a)));
    }

    public ParamsMap(Map map) {
        this.values = map;
    }
}

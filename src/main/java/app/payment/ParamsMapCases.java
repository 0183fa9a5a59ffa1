// First-commit code cut from ParamsMap.java (its constructor from a one-letter Glide options builder), kept out of the build.
    public ParamsMap(com.bumptech.glide.g_2 builder) {
        // The builder's map is copied into a new HashMap and wrapped read-only, so later builder
        // changes are not seen here.
        this(Collections.unmodifiableMap(new HashMap(builder.a)));
    }

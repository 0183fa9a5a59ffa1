// First-commit code cut from CaptchaViewModel.java (its featureFlags field and where it was set), kept out of the build.
    public final PaymentJsonParser featureFlags;

        /**
         * Reads the registry's lazy parser here, building it on first access, and casts it.
         */
        this.featureFlags = (PaymentJsonParser) registry.paymentJsonParserLazy.getValue();

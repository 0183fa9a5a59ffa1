// First-commit code cut from ServiceSupplier.kt (case 0, the settings request with PaymentIntentLambdas 0 and 1), kept out of the build.
        0 -> {
            val appInfo = intent.appInfo
            val settings = appInfo.settings
            // The settings request is keyed by the host app's package name.
            val packageName = appInfo.context.packageName
            // Mapping settingsMapper over the emitted JSON turns a malformed session into a failed
            // Single, because the mapper's exception is signalled downstream.
            val request = settings.createRequest(packageName).map(StaticLambdas.settingsMapper)
            // Failures then pass through settingsTransformer, so errors that aren't the SDK's own
            // reach callers as the SDK's common exception.
            val transformed = TransformedSingle(request, StaticLambdas.settingsTransformer, 3)
            MappedSingle(transformed, PaymentIntentLambdas(intent, 0), 1).map(PaymentIntentLambdas(intent, 1))
        }

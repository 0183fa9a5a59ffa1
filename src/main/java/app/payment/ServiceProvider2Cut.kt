// First-commit code cut from ServiceProvider2.kt (case 8 as first written; ServiceProvider2Cases.kt holds it with the registry's socketFactory name), kept out of the build.
            // This plugin takes the SSL socket factory from the container. That holder's value is
            // the one case 17 produces when it is built through this provider.
            8 -> {
                val httpLogger = container.httpLogger.value
                // This case takes the socket factory from the container's sslSocketFactory holder
                // and passes it second, between the logger and the headers provider.
                val sslSocketFactory = container.sslSocketFactory.value
                val headersProvider = container.headersProvider.value
                val userAgentProvider = container.userAgentProvider.value
                val tokenProvider = container.tokenProvider.value
                val apiHostProvider = container.apiHostProvider.value
                val requestInterceptor = container.requestInterceptor.value
                // All seven holders are read before the plugin exists, so any failing read stops
                // the case with no plugin built, and each call makes a new plugin.
                StoreExceptionDeserializationPlugin(
                    httpLogger, sslSocketFactory, headersProvider, userAgentProvider,
                    tokenProvider, apiHostProvider, requestInterceptor
                )
            }

// First-commit code cut from ServiceProvider.kt (the crash tracer's device providers, kinds 4 and 5), kept out of the build.
            4 -> return DeviceInfoProvider(context)
            /**
             * Each call for kind 5 builds a new provider over context.
             */
            5 -> return DeviceStateProvider(context)

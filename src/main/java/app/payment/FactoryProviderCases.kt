// First-commit code cut from FactoryProvider.kt (cases 17, 19 and 21), kept out of the build.
            17 -> SessionHolder()

            /**
             * Index 19 yields a new ResourceProvider, built without arguments.
             */
            19 -> ResourceProvider()

            21 -> ConfigHolder()

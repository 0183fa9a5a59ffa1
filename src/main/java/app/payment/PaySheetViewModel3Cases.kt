// First-commit code cut from PaySheetViewModel.kt (the container reads its init made before taking its holders), kept out of the build.
        container.sdkConfig.value
        /**
         * The values read here are discarded; only the effect of reading each one remains.
         */
        container.purchaseStore.value
        container.userSession.value
        container.paySheetSettings.value

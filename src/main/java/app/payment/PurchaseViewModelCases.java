// First-commit code cut from PurchaseViewModel.java (an unread payment config local of the product bank-app error branch), kept out of the build.
                PaymentConfig paymentConfig = this.appState.paymentConfigHolder.getValue().store.config;

// First-commit code cut from PaymentFragment.kt (now PurchaseCreationFragment.kt): the inline state and product-header collectors that PayFragmentObserver took over, kept out of the build.
            .asObservable()
            .observeOn(PurchaseSchedulers.observeScheduler())
            .collectIn(
                success = { pair ->
                    bindProductHeader(pair.product.imageUrl, pair.product.title, pair.product.subtitle)
                    bindProduct(
                        priceInfo = pair.price,
                        couponsState = pair.coupons,
                        bonusesState = pair.user,
                        paymentMethods = pair.paymentMethods,
                        selectedMethod = pair.selectedPaymentMethod,
                        isProceed = pair.isProceedPurchase,
                        isAuthorized = pair.isAuthorized
                    )
                    bindUserInfo(app.payment.User)
                    updateEripGuide(
                        paymentMethods = pair.paymentMethods,
                        isUnauthorized = pair.isUnauthorized,
                        isSubscriptionPromo = pair.isSubscriptionPromo
                    )
                    updateSectionsVisibility(
                        showTestMarker = pair.isTestPayment && pair.isPurchasesAvailable,
                        showOfferConsent = pair.isProceedPurchase,
                        showUnauthorizedConditions = pair.isUnauthorized,
                        showTestSpacer = app.payment.User is UserInfo && pair.isPurchasesAvailable,
                        showSubscriptionPromo = pair.isSubscriptionPromo,
                        hideRustoreLogo = pair.isTestPayment,
                        showEripGuide = pair.isErip
                    )
                }
            )

            .asObservable()
            .observeOn(PurchaseSchedulers.observeScheduler())
            .collectIn(
                success = {
                    bindProductHeader(
                        imageUrl = it.product.imageUrl,
                        title = it.product.title,
                        subtitle = it.product.subtitle
                    )
                }
            )

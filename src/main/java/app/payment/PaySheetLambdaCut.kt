// First-commit code cut from PaySheetLambda.kt (case 2 as first written; PaySheetLambdaCases.kt holds it adapted), kept out of the build.
import app.chain.ChainAdapter
import app.chain.ChainStep

import app.observe.ObserveOperators
import app.operator.ChainOperators
import app.scheduler.DispatcherProvider

import app.source.EmptySource
import app.subscribe.Subscriptions

            2 -> {
                // Each cast throws ClassCastException for other types. payload is cast only on the
                // path without a URL.
                val paymentResult = o as PaymentResult
                val handle = holder as ActionHandle
                val purchaseId = keyData as PurchaseId
                // The poller and the purchase type are stored before branching, so both paths see
                // them.
                handle.container.pollerRegistry.value.add(PurchaseStatusPoller(purchaseId))
                // The type is kept even when the state switch below throws for PaymentSystemNames
                // or ClosedPurchaseState.
                handle.container.purchaseTypeStore.value.setPurchaseType(paymentResult.purchaseType)
                val url: Url? = paymentResult.url
                // When a URL is present, only ProductPurchaseState gets a new state carrying it.
                // EmptyPurchaseState stays unchanged, and the other two known states throw.
                if (url != null) {
                    // update receives the result of the when, so a branch that throws leaves the
                    // state as it was.
                    handle.state.update(
                        when (val value = handle.state.current) {
                            is PaymentSystemNames -> throw NullPointerException()
                            is ProductPurchaseState -> {
                                // Only the URL is replaced; purchase, user and whiteLabelEnabled
                                // carry over from the current state.
                                ProductPurchaseState(url, value.purchase, value.user, value.whiteLabelEnabled)
                            }
                            is ClosedPurchaseState -> throw NullPointerException()
                            is EmptyPurchaseState -> value
                            else -> {
                                Errors.noWhenBranchMatched()
                                // An unmatched state returns null instead of Unit, and no update
                                // happens.
                                return null
                            }
                        },
                    )
                } else {
                    // Without a URL, the purchase status is loaded on io and delivered on main.
                    val successCallback = payload as Success2
                    val session = handle.container.purchaseStatusRepository.value
                    // The deferred call is bound to the status repository and this purchase id
                    // before the chain is built.
                    val call = DeferredCall(12, session, purchaseId)
                    // The chain grows one step at a time: a source around the deferred call, moved
                    // to the io dispatcher, then passed through the bound callback and the step
                    // function.
                    val source = ChainStep(EmptySource(), call, 0)
                    val scheduled = ChainOperators.runOn(source, DispatcherProvider.io())
                    val mapped = ChainStep(scheduled, BoundCallback(session, 18), 1)
                    val filtered = ChainStep(mapped, StepFunction(1, 9))
                    // The observed chain is delivered on the main dispatcher.
                    // Subscriptions.subscribe takes the error handler before the success handler.
                    val disposable = Subscriptions.subscribe(
                        ObserveOperators.observeOn(ChainAdapter(filtered), DispatcherProvider.main()),
                        ActionErrorHandler(handle, 0),
                        ActionSuccessHandler(handle, successCallback),
                    )
                    // The subscription is kept in the handle's disposables so it can be disposed
                    // together with the handle.
                    handle.disposables.add(disposable)
                }
                // Returns Unit on both paths; only the unmatched-state branch above returns null.
                Unit
            }

/*
 * A view model whose constructor fetches the ServiceRegistry from its async holder and creates a
 * Dispatcher state store seeded with Singletons.first. Only after that does the constructor call
 * CardFormRedirectKt.showForm. onCleared disposes the subscriptions it collected and then lets the
 * parent clear.
 */
package app.payment;

import androidx.lifecycle.ViewModel;

import app.deferred.DeferredValue;
import app.deferred.ListenerRegistry;
import app.deferred.ListenerList;
import app.events.Dispatcher;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

/**
 * View model whose state store is backed by a deferred value that starts as Singletons.first.
 */
public final class NewCardFormViewModel extends ViewModel {
    public final ServiceRegistry dependencies;
    public final Dispatcher stateStore;

    public NewCardFormViewModel() {
        // The cast throws ClassCastException if the holder's result is not a ServiceRegistry.
        ServiceRegistry services = (ServiceRegistry) ServiceRegistry.ASYNC_RESULT_HOLDER.await();
        this.dependencies = services;
        PaySheetDependencies paymentDependencies = this.dependencies.paymentDependenciesLazy.getValue();
        new ArrayList();
        // The dispatcher keeps the deferred value it is given, so the store starts from
        // Singletons.first.
        this.stateStore = new Dispatcher(new DeferredValue(Singletons.first), 15);
        // showForm runs after both final fields are set, so whatever it reads through this is
        // already initialised.
        CardFormRedirectKt.showForm(this);
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        PaySheetDependencies paymentDependencies = this.dependencies.paymentDependenciesLazy.getValue();
        ArrayList arrayList = new ArrayList();
        Singletons singletons = Singletons.first;
        new ListenerList(2).dispatch(singletons);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((Disposable) arrayList.get(i)).dispose();
        }
        // The parent's onCleared runs last, after the collected subscriptions are disposed.
        super.onCleared();
    }
}

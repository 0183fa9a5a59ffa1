/*
 * Gives the payment extras loader's last step named routes into the objects it uses. The
 * installed-app check runs from the loader's storage to its client holder, then to the kept
 * context's package manager. The offered methods live as an untyped list on the items holder;
 * reading them back as PaymentMethod gives an empty list when nothing is set. A selection is
 * pushed onto the selected-method holder's update stream. Except for listener, each accessor
 * returns the field itself, so writes through it reach the shared holders the screens read.
 */
package app.payment

import android.content.Context
import app.deferred.DeferredValue
import app.installation.CallbackSource
import ru.rustore.sdk.pay.model.PackageName
import utils.isPackageInstalled

// What ResultDispatchLambda 10 (the last step of PaymentExtrasLoader.loadPaymentExtras) reaches
// through the loader: the installed-app check, the kept method list, the pay sheet's selected
// method and the two stores of the answer.

/** One part of the payment extras answer the pay sheet can observe: [repository]'s state. */
class ExtrasStore {
    /**
     * Created with the store and never replaced, so every reader of this store reaches the same
     * repository.
     */
    @JvmField
    val repository = ExtrasRepository()
}

/** Holds the value ([state]): null until the first update, observers get each change. */
class ExtrasRepository {
    /**
     * Starts as null. The method list view model reads null as "no extras loaded yet" and then
     * loads them itself.
     */
    @JvmField
    val state = DeferredValue(null)
}

/** Whether the app [packageName] is installed on the device. */
class InstalledAppInfo(@JvmField val packageName: PackageName, @JvmField val isInstalled: Boolean)

/** The installed-app check: the registry's ApiClientHolder, which keeps the container's context. */
val PaymentExtrasLoader.appChecker: ApiClientHolder
    get() = storage

/** The context's holder (DependencyFactory 27 builds it as CallbackSource(context)). */
val ApiClientHolder.appsInfoProvider: CallbackSource
    get() = client

/** Asks the package manager of the kept context whether [packageName] is installed. */
fun CallbackSource.getAppInfo(packageName: PackageName): InstalledAppInfo =
    InstalledAppInfo(packageName, (target as Context).isPackageInstalled(packageName.value))

/** Where the offered payment methods are kept. */
val PaymentExtrasLoader.methodsCache: ItemsHolder
    get() = itemsHolder

/** The offered payment methods ([ItemsHolder.items]); empty until set. */
@Suppress("UNCHECKED_CAST")
var ItemsHolder.methods: List<PaymentMethod>
    get() = (items as List<PaymentMethod>?).orEmpty()
    set(value) {
        // Stores the given list reference as is. The getter casts it back, so only PaymentMethod
        // lists may be written here.
        items = value
    }

/** The pay sheet's selected payment method, which the screens observe. */
val PaymentExtrasLoader.selection: SelectedPaymentMethodHolder
    get() = dataSource

/** Tells the screens following [SelectedPaymentMethodHolder.updates] about a selection. */
val SelectedPaymentMethodHolder.listener: SelectionListener
    get() = SelectionListener(this)

/**
 * Keeps nothing but the holder, so the new instance that SelectedPaymentMethodHolder.listener
 * builds on every read behaves like any other.
 */
class SelectionListener(private val holder: SelectedPaymentMethodHolder) {
    /**
     * Puts [method] on the holder's updates. The stream carries no nulls, so a cleared selection
     * is only seen through [SelectedPaymentMethodHolder.selected].
     */
    fun onSelected(method: PaymentMethod?) {
        // A null method is dropped here: nothing is emitted and holder.selected is not changed.
        if (method != null) holder.updates.emit(method)
    }
}

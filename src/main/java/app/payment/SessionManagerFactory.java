/*
 * ViewModelProvider factory that builds a SessionManager around the Url supplied at construction.
 */
package app.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.rustore.sdk.pay.model.Url;

public final class SessionManagerFactory implements ViewModelProvider.Factory {

    public final Url url;

    public SessionManagerFactory(Url url) {
        this.url = url;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        // The requested class is ignored; each call returns a new SessionManager for the same url.
        return new SessionManager(this.url);
    }
}

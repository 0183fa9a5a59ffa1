/*
 * ViewModel factory that checks only that the requested class is not null and always returns a new
 * CaptchaViewModel for the stored Url.
 */
package app.payment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.rustore.sdk.pay.model.Url;

public final class UrlViewModelFactory implements ViewModelProvider.Factory {
    public final Url url;

    public UrlViewModelFactory(Url url2) {
        this.url = url2;
    }

    @Override
    public final ViewModel create(Class cls) {
        cls.getClass();
        return new CaptchaViewModel(this.url);
    }
}

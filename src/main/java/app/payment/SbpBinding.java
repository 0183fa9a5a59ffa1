/*
 * Saved SBP binding as a payment method, made of a binding id, a bank icon, a binding name and a
 * payment-system icon, with field-by-field equality.
 */
package app.payment;

import ru.rustore.sdk.pay.model.Url;

public final class SbpBinding implements PaymentMethod {

    public final String bindingId;

    public final Url bankIcon;

    public final BindingName bindingName;

    public final Url paymentSystemIcon;

    public SbpBinding(String str, Url url, BindingName bindingName, Url url2) {
        this.bindingId = str;
        this.bankIcon = url;
        this.bindingName = bindingName;
        this.paymentSystemIcon = url2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SbpBinding)) {
            return false;
        }
        SbpBinding sbpBinding = (SbpBinding) obj;
        // Each field is compared with equals, so all four must be non-null.
        return this.bindingId.equals(sbpBinding.bindingId) && this.bankIcon.equals(sbpBinding.bankIcon) && this.bindingName.equals(sbpBinding.bindingName) && this.paymentSystemIcon.equals(sbpBinding.paymentSystemIcon);
    }

    public final int hashCode() {
        // The hash chain takes its binding-name term from bindingName.value: ((bindingId*31 +
        // bankIcon)*31 + bindingName.value)*31 + paymentSystemIcon.
        return this.paymentSystemIcon.hashCode() + ((this.bankIcon.hashCode() + (this.bindingId.hashCode() * 31)) * 31 + this.bindingName.value.hashCode()) * 31;
    }

    public final String toString() {
        // The raw id string is shown wrapped as "BindingId(value=...)" within the SbpBinding(...)
        // text.
        return "SbpBinding(bindingId=" + String.valueOf("BindingId(value=" + this.bindingId + ")") + ", bankIcon=" + this.bankIcon + ", bindingName=" + this.bindingName + ", paymentSystemIcon=" + this.paymentSystemIcon + ")";
    }
}

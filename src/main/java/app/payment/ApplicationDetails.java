/*
 * Immutable serializable value bundling an icon URL, a description, an amount label and two
 * prices, original and total. Equality, hashing and printing all use the five fields in
 * declaration order.
 */
package app.payment;

import java.io.Serializable;

import ru.rustore.sdk.pay.model.AmountLabel;
import ru.rustore.sdk.pay.model.Description;
import ru.rustore.sdk.pay.model.Price;
import ru.rustore.sdk.pay.model.Url;

public final class ApplicationDetails implements Serializable {
    public final Url icon;
    public final Description description;
    public final AmountLabel amountLabel;
    public final Price originalPrice;
    public final Price totalPrice;

    public ApplicationDetails(Url url, Description description, AmountLabel amountLabel, Price price, Price price2) {
        this.icon = url;
        this.description = description;
        this.amountLabel = amountLabel;
        this.originalPrice = price;
        this.totalPrice = price2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApplicationDetails)) {
            return false;
        }
        ApplicationDetails applicationDetails = (ApplicationDetails) obj;
        // Compares all five fields with equals, so none of them may be null or this call throws
        // NullPointerException.
        return this.icon.equals(applicationDetails.icon) && this.description.equals(applicationDetails.description) && this.amountLabel.equals(applicationDetails.amountLabel) && this.originalPrice.equals(applicationDetails.originalPrice) && this.totalPrice.equals(applicationDetails.totalPrice);
    }

    public final int hashCode() {
        // Expands to (((icon*31 + description)*31 + amountLabel)*31 + originalPrice)*31 +
        // totalPrice, so equal objects under equals get equal hashes.
        return this.totalPrice.hashCode() + ((this.originalPrice.hashCode() + ((this.amountLabel.hashCode() + ((this.description.hashCode() + (this.icon.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // The printed label is ApplicationInfo, not the class name.
        return "ApplicationInfo(icon=" + this.icon + ", description=" + this.description + ", amountLabel=" + this.amountLabel + ", originalPrice=" + this.originalPrice + ", totalPrice=" + this.totalPrice + ")";
    }
}

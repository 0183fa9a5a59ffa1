/*
 * Serializable value describing one purchase: its ids, status, type and app info, with field-wise
 * equality and a copy helper that can swap the type or the app info.
 */
package app.payment;

import java.io.Serializable;

import ru.rustore.sdk.pay.model.ApplicationPurchaseStatus;
import ru.rustore.sdk.pay.model.InvoiceId;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.PurchaseType;

public final class ApplicationPurchase implements Serializable {

    public final PurchaseId purchaseId;

    public final InvoiceId invoiceId;

    public final ApplicationPurchaseStatus status;

    public final PurchaseType purchaseType;

    public final AppInfo applicationInfo;

    /**
     * Only status and purchaseType are null-checked (getClass throws NullPointerException on
     * null); the ids and applicationInfo are stored as passed, but equals and hashCode dereference
     * them.
     */
    public ApplicationPurchase(PurchaseId purchaseId, InvoiceId invoiceId, ApplicationPurchaseStatus applicationPurchaseStatus, PurchaseType purchaseType, AppInfo applicationInfo) {
        applicationPurchaseStatus.getClass();
        purchaseType.getClass();
        this.purchaseId = purchaseId;
        this.invoiceId = invoiceId;
        this.status = applicationPurchaseStatus;
        this.purchaseType = purchaseType;
        this.applicationInfo = applicationInfo;
    }

    /**
     * Always copies purchaseId, invoiceId and status from the original; mask bit 8 keeps the
     * original purchaseType and bit 16 the original applicationInfo, otherwise the passed values
     * are used. Example: mask 8 with a new info gives the old type and the new info; mask 24 gives
     * an equal copy.
     */
    public static ApplicationPurchase copy(ApplicationPurchase applicationPurchase, PurchaseType purchaseType, AppInfo applicationInfo, int mask) {
        PurchaseId purchaseId = applicationPurchase.purchaseId;
        InvoiceId invoiceId = applicationPurchase.invoiceId;
        ApplicationPurchaseStatus applicationPurchaseStatus = applicationPurchase.status;
        if ((mask & 8) != 0) {
            purchaseType = applicationPurchase.purchaseType;
        }
        if ((mask & 16) != 0) {
            applicationInfo = applicationPurchase.applicationInfo;
        }

        purchaseType.getClass();
        return new ApplicationPurchase(purchaseId, invoiceId, applicationPurchaseStatus, purchaseType, applicationInfo);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ApplicationPurchase) {
            ApplicationPurchase applicationPurchase = (ApplicationPurchase) obj;
            // The ids and app info are compared with equals, the status and type by reference.
            if (this.purchaseId.equals(applicationPurchase.purchaseId) && this.invoiceId.equals(applicationPurchase.invoiceId) && this.status == applicationPurchase.status && this.purchaseType == applicationPurchase.purchaseType) {
                return this.applicationInfo.equals(applicationPurchase.applicationInfo);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain,
        // ((((purchaseId*31+invoiceId)*31+status)*31+purchaseType)*31+applicationInfo), over each
        // field's hashCode.
        return this.applicationInfo.hashCode() + ((this.purchaseType.hashCode() + ((this.status.hashCode() + ((this.invoiceId.hashCode() + (this.purchaseId.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ApplicationPurchase(purchaseId=" + this.purchaseId + ", invoiceId=" + this.invoiceId + ", status=" + this.status + ", purchaseType=" + this.purchaseType + ", applicationInfo=" + this.applicationInfo + ")";
    }
}

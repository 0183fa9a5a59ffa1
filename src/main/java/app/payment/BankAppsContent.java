/*
 * Wraps a list of bank apps as content state, with equality and hashing handed entirely to that
 * list.
 */
package app.payment;

import java.util.ArrayList;

public final class BankAppsContent implements ContentState {
    public final ArrayList bankApps;

    /**
     * Keeps the caller's list itself, so later changes to that list change this object's equality
     * and hash.
     */
    public BankAppsContent(ArrayList arrayList) {
        this.bankApps = arrayList;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BankAppsContent) && this.bankApps.equals(((BankAppsContent) obj).bankApps);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.bankApps.hashCode();
    }

    public final String toString() {
        return "Content(bankApps=" + this.bankApps + ")";
    }
}

/*
 * Immutable value describing a bank app by its display name, logo URL, package name and link
 * scheme. Two instances are equal only when all four fields are equal, and hashCode mixes the same
 * four fields.
 */
package app.payment;

import ru.rustore.sdk.pay.model.PackageName;
import ru.rustore.sdk.pay.model.Url;

public final class BankApp {
    public final PackageName packageName;
    public final AppName name;
    public final BankSchema schema;
    public final Url logoUrl;

    public BankApp(AppName name, Url logoUrl, PackageName packageName, BankSchema schema) {
        this.name = name;
        this.logoUrl = logoUrl;
        this.packageName = packageName;
        this.schema = schema;
    }

    public final boolean equals(Object other) {
        // Identity shortcut: the same instance is equal to itself without comparing any fields.
        if (this != other) {
            if (other instanceof BankApp) {
                BankApp that = (BankApp) other;
                if (this.name.equals(that.name) && this.logoUrl.equals(that.logoUrl) && this.packageName.equals(that.packageName) && this.schema.equals(that.schema)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in the order name, logoUrl, packageName, schema, using the usual
        // multiplier of 31. The result is ((h(name)*31 + h(logo))*31 + h(pkg))*31 + h(schema). For
        // the name and the schema it hashes the wrapped string value directly.
        int hashCode = this.name.value.hashCode();
        int hashCode2 = (this.logoUrl.hashCode() + (hashCode * 31)) * 31;
        int hashCode3 = (this.packageName.hashCode() + hashCode2) * 31;
        return this.schema.value.hashCode() + hashCode3;
    }

    public final String toString() {
        return "BankApp(name=" + this.name + ", logoUrl=" + this.logoUrl + ", packageName=" + this.packageName + ", schema=" + this.schema + ')';
    }
}

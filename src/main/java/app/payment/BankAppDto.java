/*
 * Value object for a bank app entry with name, logo URL, package name and schema, with
 * field-by-field equality.
 */
package app.payment;

public final class BankAppDto {

    public final String name;

    public final String logoUrl;

    public final String packageName;

    public final String schema;

    public BankAppDto(String str, String str2, String str3, String str4) {
        this.name = str;
        this.logoUrl = str2;
        this.packageName = str3;
        this.schema = str4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BankAppDto)) {
            return false;
        }
        BankAppDto bankAppDto = (BankAppDto) obj;
        // Calls equals on each field of this object, so all four fields must be non-null or the
        // comparison throws NullPointerException.
        return this.name.equals(bankAppDto.name) && this.logoUrl.equals(bankAppDto.logoUrl) && this.packageName.equals(bankAppDto.packageName) && this.schema.equals(bankAppDto.schema);
    }

    public final int hashCode() {
        // Same result as the usual 31-multiplier chain in field order: ((name*31 + logoUrl)*31 +
        // packageName)*31 + schema.
        return this.schema.hashCode() + ((this.name.hashCode() * 31 + this.logoUrl.hashCode()) * 31 + this.packageName.hashCode()) * 31;
    }

    public final String toString() {
        // Produces, for example, "BankAppDto(name=A, logoUrl=B, packageName=C, schema=D)".
        StringBuilder sb = new StringBuilder("BankAppDto(name=");
        sb.append(this.name);
        sb.append(", logoUrl=");
        sb.append(this.logoUrl);
        sb.append(", packageName=");
        sb.append(this.packageName);
        sb.append(", schema=");
        return sb.append(this.schema).append(')').toString();
    }
}

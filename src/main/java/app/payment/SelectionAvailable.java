/*
 * CouponsState case wrapping an ArrayList that is stored as given, so later changes to that list
 * also change equality and hash. Two states match when their lists hold equal elements in the same
 * order, e.g. [a, b] equals [a, b] but not [b, a].
 */
package app.payment;

import java.util.ArrayList;

public final class SelectionAvailable implements CouponsState {

    public final ArrayList all;

    public SelectionAvailable(ArrayList arrayList) {
        this.all = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SelectionAvailable) && this.all.equals(((SelectionAvailable) obj).all);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.all.hashCode();
    }

    @Override
    public final String toString() {
        return "SelectionAvailable(all=" + this.all + ')';
    }
}

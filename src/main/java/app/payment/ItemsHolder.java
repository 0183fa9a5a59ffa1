/*
 * Mutable holder for a single untyped list, kept in the public items field.
 */
package app.payment;

import java.util.List;

public final class ItemsHolder {

    public List items;
}

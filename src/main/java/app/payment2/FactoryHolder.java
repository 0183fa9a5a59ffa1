/*
 * Wraps one ConfigHolder3 reference, fixed at construction and exposed through a public final
 * field.
 */
package app.payment2;

import androidx.annotation.NonNull;

import app.payment.ConfigHolder3;

public final class FactoryHolder {

    public final ConfigHolder3 configHolder;

    public FactoryHolder(@NonNull ConfigHolder3 configHolder) {
        this.configHolder = configHolder;
    }
}

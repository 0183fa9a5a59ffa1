/*
 * Wraps one PaymentConfig in a final field that only the constructor sets.
 */
package app.payment2;

import androidx.annotation.NonNull;

import app.payment.PaymentConfig;

public final class ConfigHolder {

    public final PaymentConfig config;

    public ConfigHolder(@NonNull PaymentConfig config) {
        this.config = config;
    }
}

/*
 * Holds an AuthRepository under the name config, rejecting null at construction.
 */
package app.payment;

public final class ConfigHolderWrapper {

    public final AuthRepository config;

    public ConfigHolderWrapper(AuthRepository authRepository) {
        authRepository.getClass();
        this.config = authRepository;
    }
}

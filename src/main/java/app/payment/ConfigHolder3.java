/*
 * Holds a SessionHolder4; the getClass call rejects a null one at construction.
 */
package app.payment;

public final class ConfigHolder3 {
    public final SessionHolder4 holder;

    public ConfigHolder3(SessionHolder4 sessionHolder4) {
        sessionHolder4.getClass();
        this.holder = sessionHolder4;
    }
}

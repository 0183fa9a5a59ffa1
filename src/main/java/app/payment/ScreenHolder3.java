/*
 * Holds one SessionState. A null argument throws NullPointerException.
 */
package app.payment;

public final class ScreenHolder3 {
    public final SessionState screen;

    public ScreenHolder3(SessionState screen) {
        screen.getClass();
        this.screen = screen;
    }
}

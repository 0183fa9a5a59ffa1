/*
 * Data-free ContentState case, shared through the static INSTANCE field.
 */
package app.payment;

public final class EmptyContent implements ContentState {

    public static final EmptyContent INSTANCE = new EmptyContent();

    public EmptyContent() {
    }
}

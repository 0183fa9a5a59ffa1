/*
 * Stateless Transformer with one shared instance; reuse instance instead of creating new ones.
 */
package app.payment;

public final class IdentityTransformer implements Transformer {
    public static final IdentityTransformer instance = new IdentityTransformer();
}

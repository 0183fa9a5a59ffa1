/*
 * Empty marker interface for transformers such as IdentityTransformer.
 */
package app.payment;

public interface Transformer {
}

package app.payment;

public final class IdentityTransformer2 implements Transformer {
    /**
     * Shared instance; the class declares no state, so one instance serves every caller.
     */
    public static final IdentityTransformer2 instance = new IdentityTransformer2();
}

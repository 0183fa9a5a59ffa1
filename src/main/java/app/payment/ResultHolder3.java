package app.payment;

/**
 * Immutable holder of a single ProductParser, exposed as result.
 */
public final class ResultHolder3 {
    public final ProductParser result;

    public ResultHolder3(ProductParser jsonParser) {
        this.result = jsonParser;
    }
}

package app.payment;

/**
 * Immutable holder of a single JsonParser, exposed as result.
 */
public final class ResultHolder3 {
    public final JsonParser result;

    public ResultHolder3(JsonParser jsonParser) {
        this.result = jsonParser;
    }
}

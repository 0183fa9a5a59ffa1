/*
 * Holds a PriceParser under the name params, rejecting null at construction.
 */
package app.payment;

public final class ParamsHolder {

    public final PriceParser params;

    public ParamsHolder(PriceParser defaultMapper) {
        defaultMapper.getClass();
        this.params = defaultMapper;
    }
}

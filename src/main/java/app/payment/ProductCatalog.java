/*
 * Pairs the product mapper with the parser that products are read with.
 */
package app.payment;

/**
 * Holds the product mapper over the payment store and the parser that products are read with.
 */
public final class ProductCatalog {
    public final ProductMapper mapper;
    public final ProductParser parser;

    public ProductCatalog(ProductMapper productMapper, ProductParser productParser) {
        // Only the mapper is checked for null here; the parser is stored without a check.
        productMapper.getClass();
        this.mapper = productMapper;
        this.parser = productParser;
    }
}

package app.payment

/**
 * The product's price over the price parser ([parser]); built by DependencyFactory 23. Nothing
 * reads its holder yet.
 */
class ProductPriceHolder(@JvmField val parser: PriceParser)

package ru.rustore.sdk.pay.model

/**
 * Parameters of the product purchase the pay sheet was opened for.
 */
class ProductPurchaseParams

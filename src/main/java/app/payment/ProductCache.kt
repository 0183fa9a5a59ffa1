package app.payment

/**
 * Where the checkout screen hands its purchase result: the pay sheet's host, which shows the result
 * screen ([results]). Built by ServiceFactory2 8; read by CheckoutViewModel.
 */
class ProductCache(@JvmField val results: FragmentHost)

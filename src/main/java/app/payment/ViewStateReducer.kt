package app.payment

/**
 * The registry's no-argument entry built by FactoryProvider case 11. Nothing in the SDK reads its
 * holder, so it has no members.
 */
class ViewStateReducer

package app.payment

/**
 * A state of the receipt e-mail input: [EmailError] holds an e-mail that failed the check.
 */
interface EmailState

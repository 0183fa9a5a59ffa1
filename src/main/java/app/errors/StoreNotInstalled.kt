package app.errors

/** Neither the store app nor its QA build is installed, so no payment session can be had from it. */
class StoreNotInstalled : Exception("The store app is not installed.")

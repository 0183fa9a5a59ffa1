package app.payment

data class Success2(

    val value: Purchase

) : UpdatableState {

    /** The purchase under the name the result screen reads ([value]). */
    @JvmField
    val product: Purchase = value

    /**
     * Prints the name Success rather than Success2.
     */
    override fun toString(): String = "Success(value=$value)"
}

package app.payment

data class Success2(

    val value: Purchase

) : UpdatableState {

    /**
     * Prints the name Success rather than Success2.
     */
    override fun toString(): String = "Success(value=$value)"
}

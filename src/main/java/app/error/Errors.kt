package app.error

/** Failures the merged lambdas raise where a `when` meets a value none of its branches names. */
object Errors {
    /** Throws [NoWhenBranchMatchedException]; it never returns. */
    @JvmStatic
    fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}

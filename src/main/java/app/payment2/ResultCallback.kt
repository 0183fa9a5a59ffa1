package app.payment2

// Callback that accepts a result (kind 1) or a failure (kind 0) and ignores it.
class ResultCallback<In>(
    val kind: Int,
) : (In) -> Unit {
    companion object {
        val SUCCESS_HANDLER = ResultCallback<Unit>(kind = 1)
        val FAILURE_HANDLER = ResultCallback<Throwable>(kind = 0)
    }

    /**
     * Both branches do nothing, so every value is dropped whatever the kind.
     */
    override fun invoke(value: In) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }
}

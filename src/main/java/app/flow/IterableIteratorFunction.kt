/*
 * Casts its argument to Iterable and returns that iterable's iterator; a non-Iterable argument
 * throws.
 */
package app.flow

internal class IterableIteratorFunction : (Any?) -> Any? {

    override fun invoke(

        value: Any?

    ): Any? {

        return (value as Iterable<Any?>).iterator()

    }

    companion object {

        val ITERATOR_FUNCTION =
            IterableIteratorFunction()

    }

}

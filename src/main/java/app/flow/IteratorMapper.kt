/*
 * Maps a value by type code: 0 gives a Sequence's iterator, 1 returns it unchanged, any other code
 * returns whether it is null.
 */
package app.flow

internal class IteratorMapper private constructor(

    private val type: Int

) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {

        return when (type) {

            0 -> (value as Sequence<Any?>).iterator()

            1 -> value

            else -> value == null

        }

    }

    companion object {

        val ITERATE = IteratorMapper(0)

        val IDENTITY = IteratorMapper(1)

        val NULL_CHECK = IteratorMapper(2)

    }

}

/*
 * Turns a Message into its runtime JVM class name through a function object whose type code picks
 * the behavior; the companion holds the only two instances.
 */
package app.util

internal class ClassNameGetter private constructor(

    private val type: Int

) : (Any?) -> Any? {

    /**
     * Any type but 0, NULL_GUARD included, throws ClassCastException whatever the value.
     */
    override fun invoke(value: Any?): Any? {

        return when (type) {

            // A null or non-Message argument fails this cast and throws.
            0 -> (value as app.message.Message)::class.java.name

            else -> throw ClassCastException()

        }

    }

    companion object {

        val CLASS_NAME =
            ClassNameGetter(0)

        val NULL_GUARD =
            ClassNameGetter(1)

    }

}

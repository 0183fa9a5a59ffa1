/*
 * Calls a named one-argument method on a bound receiver by reflection.
 */
package app.payment

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * A bound one-argument function reference (`receiver::name`) in the form the Java callers build
 * it: [invoke] calls the public one-parameter method [name] of [owner] on the bound receiver.
 * [variant] numbers the reference at its call site.
 */
class CallableReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val variant: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Found on the first call and then reused. The signature is ignored, and a class with no
     * matching public method throws NoSuchElementException at that point.
     */
    private val method by lazy {
        owner.methods.first { it.name == name && it.parameterCount == 1 }
    }

    override fun invoke(p: Any?): Any? =
        try {
            method.invoke(boundReceiver, p)
        } catch (e: java.lang.reflect.InvocationTargetException) {
            // Unwrapped, so callers see the method's own exception.
            throw e.targetException
        }
}

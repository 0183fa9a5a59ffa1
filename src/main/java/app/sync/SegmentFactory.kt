/*
 * A two-argument function reference whose invoke builds a new SemaphoreSegment from an id and an
 * optional previous segment, passing 0 as the third argument. CREATE_SEGMENT is the single shared
 * instance.
 */
package app.sync

import kotlin.jvm.internal.FunctionReferenceImpl

import qb.TwoArgFunction

// Function reference to createSegment(id, prev).
class SegmentFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), TwoArgFunction {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Any boxed Number is accepted and converted to Long, so an Int id of 3 becomes 3L.
        val id = (o as Number).toLong()
        val prev = o1 as SemaphoreSegment?
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val CREATE_SEGMENT = SegmentFactory(
            2, SemaphoreFunctions::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}

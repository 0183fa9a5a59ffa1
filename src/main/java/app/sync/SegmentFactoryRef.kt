/*
 * A two-argument function reference. invoke turns its first argument into a Long id and builds a
 * SemaphoreSegment with that id, the given previous segment and 0. CREATE_SEGMENT_REF holds one
 * shared instance.
 */
package app.sync

import kotlin.jvm.internal.FunctionReferenceImpl

import qb.TwoArgFunction

// Function reference to createSegment(id, prev).
class SegmentFactoryRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), TwoArgFunction {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val id = (o as Number).toLong()
        // The nullable cast lets a null previous segment through to the constructor unchanged.
        val prev = o1 as SemaphoreSegment?
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val CREATE_SEGMENT_REF = SegmentFactoryRef(
            2, SemaphoreFunctions::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}

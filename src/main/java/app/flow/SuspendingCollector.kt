/*
 * Yields the starting value, then each running result of folding action over items, so n items
 * give n+1 yields.
 */
package app.flow

internal suspend fun SequenceScope<Any?>.SuspendingCollector(

    source: db.g_2,

    items: ob.h_2,

    action: (Any?, Any?) -> Any?

) {

    yield(source)

    var result: Any? = source

    for (item in items) {

        result = action(result, item)

        yield(result)

    }

}

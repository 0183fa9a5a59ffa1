// First-commit code cut from ActionRunner.kt (its last case, joining a flow value with a request's config key), kept out of the build.
import te.FlowUtils
import vc.FlowHolder
import vc.FlowRequest
import vc.SafeFlowAction

            else -> {
                // Resolves the value and joins it with the request's config key. The combined
                // string is the result.
                @Suppress("MaximumLineLength") val holder: FlowHolder<*, Any?> =
                    first as FlowHolder<*, Any?>
                // These casts assume first, second and third are a holder, an action and a
                // request; an object of another class throws ClassCastException at its cast.
                @Suppress("MaximumLineLength") val utils: FlowUtils = holder.flowUtils
                // Generic arguments are not checked at runtime, so a wrong element type fails only
                // later, where a value is used.
                @Suppress("MaximumLineLength", "UNCHECKED_CAST")
                val SafeFlowAction: SafeFlowAction<Any?, Any> =
                    (second) as SafeFlowAction<Any?, Any>
                @Suppress("MaximumLineLength") val flowRequest: FlowRequest<Any?, Any> =
                    third as FlowRequest<Any?, Any>
                // resolve is called once here, and its value goes into the join unchanged.
                @Suppress("MaximumLineLength") val value: Any =
                    @Suppress("MaximumLineLength", "UNCHECKED_CAST")
                    (SafeFlowAction).resolve()
                // The key comes from the request's config, not from the resolved value.
                @Suppress("MaximumLineLength") val key: String = flowRequest.config.key
                // combine receives the resolved value first and the key second.
                @Suppress("MaximumLineLength", "UNCHECKED_CAST") val combine: String = utils.combine(value, key)
                return combine
            }

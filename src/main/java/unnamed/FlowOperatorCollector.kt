/*
 * Applies one of three operators before values reach the downstream collector. Kind 0 forwards
 * values while the predicate returns true, kind 1 runs the transform only for its side effect, and
 * any other kind emits the TransformablePage mapped through it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.internal.AbortFlowException

class FlowOperatorCollector(
    val downstream: ValueCollector,
    val transform: suspend (Any?) -> Any?,
    val kind: Int,
) : ValueCollector {

    constructor(downstream: ValueCollector, transform: suspend (Any?) -> Any?) : this(downstream, transform, 0)

    override suspend fun emit(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val success = transform.invoke(obj) as Boolean
                if (!success) {
                    // Passing this as owner lets the surrounding operator recognise its own abort
                    // and end collection without an error.
                    throw AbortFlowException(this)
                }
                downstream.emit(obj)
            }

            1 -> {
                transform.invoke(obj)
                downstream.emit(obj)
            }

            else -> {
                val result = (obj as TransformablePage).mapWith(transform)
                downstream.emit(result)
            }
        }
        return Unit
    }
}

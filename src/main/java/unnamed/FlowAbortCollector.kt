/*
 * Stores a value emitted by a flow into the shared Ref, then throws AbortFlowException tagged with
 * this collector so the caller can stop collecting and read the stored element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException

class FlowAbortCollector(val result: Ref.ObjectRef<Any?>, val mode: Int) :
    SuspendAction {
    override suspend fun emit(value: Any?): Any? {
        when (mode) {
            0 -> {
                result.element = value
                throw AbortFlowException(this)
            }
            else -> {
                result.element = value
                throw AbortFlowException(this)
            }
        }
    }
}

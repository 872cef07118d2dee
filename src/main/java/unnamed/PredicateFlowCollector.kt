@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException

// kind tells the first and firstOrNull collectors apart; both behave alike
class PredicateFlowCollector<T>(
    val predicate: suspend (T) -> Boolean,
    val result: Ref.ObjectRef<T?>,
    val kind: Int,
) : kotlinx.coroutines.flow.FlowCollector<T> {

    /**
     * The first matching value is stored and AbortFlowException stops collection early. Values
     * that do not match are skipped.
     */
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            result.element = value
            throw AbortFlowException(this)
        }
    }
}

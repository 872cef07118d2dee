/*
 * Wraps a one-argument function as a ChangeListener that forwards each change to it. Two wrappers
 * are equal when their underlying functions are equal, so the same function wrapped twice compares
 * as one listener.
 */
package unnamed

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(val kind: Int, val function: Function1<Any?, Any?>) : ChangeListener, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(obj: Any?) {
        function.invoke(obj)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is ChangeListener && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}

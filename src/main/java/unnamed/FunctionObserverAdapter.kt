package unnamed

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverAdapter(val kind: Int, val function: Function1<Any?, Unit>) : ChangeObserver, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(obj: Any?) {
        function.invoke(obj)
    }

    /**
     * Equality depends only on the wrapped function, so adapters over one function are equal
     * whatever their kind.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ChangeObserver && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

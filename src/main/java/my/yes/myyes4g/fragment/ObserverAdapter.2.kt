package my.yes.myyes4g.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData observer that forwards each value to [function];
 * equality and hash code follow the wrapped function.
 */
class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * A new adapter over the same function equals an existing one, so it matches that observer in
     * lookups and removal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.functionDelegate
        } else {
            false
        }
    }

    /**
     * Follows the function so it stays consistent with equals.
     */
    override fun hashCode(): Int =
        function.hashCode()
}

/*
 * Wraps a lambda as a lifecycle Observer that passes each value straight to it. Equality and hash
 * come from the wrapped function, so two wrappers around the same function count as the same
 * observer.
 */
package my.yes.myyes4g.activity.buyplan

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*>) {
            if (other is FunctionAdapter) {
                return getFunctionDelegate() == other.getFunctionDelegate()
            }
        }
        return false
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

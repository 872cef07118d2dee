/*
 * Adapts a Kotlin lambda to a LiveData Observer, so each onChanged value goes straight to the
 * lambda.
 */
package my.yes.myyes4g.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a lambda as an Observer; equality follows the wrapped function
class ObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function(t)
    }
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * Two adapters that wrap the same lambda compare equal, so any lookup by observer equality
     * treats them as one observer.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
}

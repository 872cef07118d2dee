package my.yes.myyes4g

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Wraps a lambda as a LiveData Observer and exposes the lambda as its function delegate.
 */
internal class FunctionObserver(private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    /**
     * Two wrappers around the same lambda compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate.equals((other as FunctionAdapter).functionDelegate)
    }

    /**
     * The hash comes from the delegate, keeping it consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}

/*
 * Wraps a one-argument function as a lifecycle Observer: onChanged forwards each value unchanged,
 * and equals and hashCode both go through getFunctionDelegate, so they agree.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equal to any other adapter wrapping the same function.
internal class FunctionObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(x: Any?) {
        function.invoke(x)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // The other object must be both an Observer and a FunctionAdapter; anything else is
        // unequal, even if it calls the same function.
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}

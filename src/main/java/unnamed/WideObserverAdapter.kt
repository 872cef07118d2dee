/*
 * Adapts a callback into a ChangeListener that passes each changed value straight through;
 * equality and hash follow the wrapped function alone, never the kind.
 */
package unnamed

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class WideObserverAdapter(@JvmField val kind: Int, @JvmField val f: (Any?) -> Unit) : ChangeListener, FunctionAdapter {
    override fun equals(other: Any?): Boolean = other is ChangeListener && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = f

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        f(value)
    }
}

/*
 * Adapts a one-argument function to ChangeListener, and kind selects the function type it is cast
 * to before being called. Equality and hashing go through the function delegate, so two wrappers
 * around the same function are equal. As a result, an observer added through one wrapper can be
 * removed through another.
 */
package unnamed

import kotlin.jvm.internal.FunctionAdapter



@Suppress("UNCHECKED_CAST")
class FunctionWrapper(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : ChangeListener, FunctionAdapter {

    /**
     * Every kind returns the same function object; the casts only check its type.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (kind) {
            0 -> function
            1 -> function as IdUploadObserver
            2 -> function as DispatchFunction1
            3 -> function as DispatchFunction1
            4 -> function as DispatchFunction1
            5 -> function as QuickAccessMenuCallback
            else -> function
        }

    override fun equals(other: Any?): Boolean {
        return other is ChangeListener &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> function.invoke(o)
            1 -> (function as IdUploadObserver).invoke(o)
            2 -> (function as DispatchFunction1).invoke(o)
            3 -> (function as DispatchFunction1).invoke(o)
            4 -> (function as DispatchFunction1).invoke(o)
            5 -> (function as QuickAccessMenuCallback).invoke(o)
            else -> function.invoke(o)
        }
    }
}

/*
 * Forwards both interface calls to delegate, cast by kind: 0 picks the first type and any other
 * value the second. A delegate of the wrong type throws ClassCastException.
 */
package unnamed

import kotlin.jvm.functions.Function1

class TransactionDelegate(val delegate: Any, val kind: Int) : TransactionContextProvider,
    SuspendRequester {
    override suspend fun sendRequest(
        request: String,
        parameters: Function1<Any?, Any?>
    ): Any? = when (kind) {
        0 -> (delegate as androidx.room.coroutines.c).b(request, parameters)
        else -> (delegate as androidx.room.driver.a).b(request, parameters)
    }

    override fun getTransactionContext(): TransactionContext = when (kind) {
        0 -> (delegate as androidx.room.coroutines.c).a
        else -> (delegate as androidx.room.driver.a).a
    }
}

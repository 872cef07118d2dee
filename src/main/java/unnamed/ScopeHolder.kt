/*
 * Declares suspending operations on a held Scope: running blocks, mapping a result, awaiting close
 * and releasing.
 */
package unnamed

interface ScopeHolder {
    val scope: Scope

    suspend fun awaitClose()

    suspend fun runBlock(block: suspend Scope.() -> Unit)

    suspend fun <R> mapResult(f: Any?.() -> R): R

    suspend fun release()
}

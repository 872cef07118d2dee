/*
 * Exposes the inherited E() result through AwaitableResult's suspend runSuspend.
 */
package unnamed

class SuspendBridge(active: Boolean) : kotlinx.coroutines.e(active), AwaitableResult {
    override suspend fun runSuspend(): Any? = E()
}

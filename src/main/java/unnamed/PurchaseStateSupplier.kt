/*
 * Gives a Boolean from SookaPurchaseState, where id 0 combines the key, timer and loading checks
 * and every other id uses isReady.
 */
package unnamed

public class PurchaseStateSupplier(
    val state: SookaPurchaseState,
    val callbackId: Int
) : Function0<Boolean> {
    override fun invoke(): Boolean = when (callbackId) {
        0 -> state.purchaseState.getValue() != state.currentKey() || state.timer.elapsedMillis() != Long.MIN_VALUE || state.loading.getValue() as Boolean
        else -> state.isReady()
    }
}

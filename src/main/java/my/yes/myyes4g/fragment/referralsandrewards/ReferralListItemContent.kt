/*
 * Renders one row of a lazy list of referral entries by wrapping the row's view binding in
 * Compose. invoke unpacks the four lazy-item arguments and passes them to itemContent. itemContent
 * reads items[index] as an IndividualRefereeTxnList, remembers the inflater and a
 * ReferralItemBinder, and hands both to SimScreenCompose.viewBinding. The binder is rebuilt
 * whenever the item or the fragment instance changes, so the row is rebound with current data.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.IndividualRefereeTxnList
import unnamed.SimScreenCompose

class ReferralListItemContent(
    val items: List<*>,
    val fragment: RewardsWalletFragment,
) : (Any?, Any?, Any?, Any?) -> Any? {
    fun itemContent(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Fold the change state of the item scope and the index into the dirty flags.
        var dirty: Int
        // When bits 1-2 of changed are zero, the caller did not know the scope's state, so the
        // composer is asked. It gives 4 for changed or 2 for unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Bits 4-5 work the same way for index: 32 if it changed, 16 if it is the same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when the masked flags equal 146 and the composer allows
        // skipping. For example, unchanged scope 2, plus unchanged index 16, plus bit 7 (128)
        // gives 146. Any other value re-runs the body.
        if ((dirty and 0x93) != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // An entry of another type, or an index out of range, throws here.
            val item = items[index] as IndividualRefereeTxnList
            composer.startReplaceGroup(700815637)
            // The inflater is a stateless singleton, so it is stored once and read back from the
            // slot on later passes.
            var inflater = composer.rememberedValue()
            val empty = Composer.Empty
            if (inflater == empty) {
                inflater = RewardsDetailsBindingInflater
                composer.updateRememberedValue(inflater)
            }
            val inflate = inflater as Function3<*, *, *, *>
            // Uses or rather than ||, so both changedInstance calls always run and each compares
            // against its own slot on every pass.
            val bindingChanged = composer.changedInstance(item) or composer.changedInstance(fragment)
            var binder = composer.rememberedValue()
            if (bindingChanged || binder == empty) {
                binder = ReferralItemBinder(item, fragment.requireContext())
                composer.updateRememberedValue(binder)
            }
            SimScreenCompose.viewBinding(inflate, null, binder as Function1<*, *>, composer)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(
        o: Any?,
        o1: Any?,
        o2: Any?,
        o3: Any?,
    ): Any? {
        // The index and the change flags arrive boxed as Number and are narrowed to Int.
        itemContent(o as LazyItemScope, (o1 as Number).toInt(), o2 as Composer, (o3 as Number).toInt())
        return Unit
    }
}

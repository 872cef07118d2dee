package my.yes.myyes4g.fragment.referralsandrewards

import androidx.compose.runtime.g_2
import androidx.compose.ui.viewinterop.k_2
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.IndividualRefereeTxnList
import n1.d_2
import oi.l_2
import oi.q_2
import oi.r_2

class ReferralListItemContent(
    val items: List<*>,
    val fragment: RewardsWalletFragment,
) : r_2 {
    fun itemContent(
        itemScope: d_2,
        index: Int,
        composer: androidx.compose.runtime.d_2,
        changed: Int,
    ) {
        // Fold the change state of the item scope and the index into the dirty flags.
        var dirty: Int
        // When bits 1-2 of changed are zero, the caller gave no state for itemScope, so it is
        // checked here: 4 means changed, 2 means same.
        if ((changed and 6) == 0) {
            dirty = (if (composer.U(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Index gets the same check in bits 4-5: 32 means changed, 16 means same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        // Example: itemScope same (2), index same (16) and bit 7 set (128) give 146, the only
        // value that passes false to composer.o.
        if (composer.o((dirty and 0x93) != 146, dirty and 1)) {
            if (g_2.L()) {
                g_2.U(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            // Throws if an entry is not an IndividualRefereeTxnList.
            val item = items[index] as IndividualRefereeTxnList
            composer.V(700815637)
            var inflater = composer.A()
            val empty = androidx.compose.runtime.d_2.a
            // The inflater captures nothing, so it is stored once and then reused.
            if (inflater == empty.a()) {
                inflater = RewardsDetailsBindingInflater
                composer.s(inflater)
            }
            val inflate = inflater as q_2
            // The binder captures item and fragment, so it is rebuilt when either one changes.
            val bindingChanged = composer.C(item) or composer.C(fragment)
            var binder = composer.A()
            if (bindingChanged || binder == empty.a()) {
                binder = ReferralItemBinder(item, fragment)
                composer.s(binder)
            }
            k_2.k(inflate, null, binder as l_2, composer, 6, 2)
            composer.P()
            if (g_2.L()) {
                g_2.T()
            }
            return
        }
        composer.M()
    }

    override fun d(
        o: Any?,
        o1: Any?,
        o2: Any?,
        o3: Any?,
    ): Any? {
        itemContent(o as d_2, (o1 as Number).toInt(), o2 as androidx.compose.runtime.d_2, (o3 as Number).toInt())
        return zh.r_2.a
    }
}

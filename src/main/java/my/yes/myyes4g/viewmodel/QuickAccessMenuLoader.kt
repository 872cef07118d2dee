/*
 * Reads the selected line's saved quick-access menus from the database. When there are none, it
 * builds the default menus in memory from two parallel arrays. Either list is then posted to the
 * view model.
 */
package my.yes.myyes4g.viewmodel

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.QuickAccessMenu
import unnamed.SessionManager

/**
 * The coroutine that HomeDashboardViewModel.loadQuickAccessMenu launches: the selected number's
 * stored menu order, or the default menus (the first three on the dashboard) when none is stored,
 * posted to usageSummary.
 */
class QuickAccessMenuLoader(
    private val fast: Boolean,
    private val recover: Boolean,
    private val viewModel: HomeDashboardViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The query is keyed by the selected account's number, so each line keeps its own order.
        var menus = DatabaseUtils.getQuickAccessMenu(SessionManager.getInstance().getSelectedAccount().msisdn)
        if (menus == null || menus.isEmpty()) {
            menus = ArrayList<QuickAccessMenu>()
            // tags and titles pair by index, so they must keep the same length and order; a titles
            // array shorter than tags throws ArrayIndexOutOfBoundsException.
            val tags = arrayOf("pay_for_others", "e_bills", "network_status", "auto_reload", "auto_billing",
                "reload_activation", "switch_to_yes", "replace_sim", "check_sim_status_number", "track_order", "buy_plan")
            val titles = intArrayOf(R.string.pay_for_others, R.string.e_bills, R.string.network_status, R.string.auto_reload,
                R.string.auto_billing, R.string.reload_activation, R.string.switch_to_yes, R.string.replace_sim,
                R.string.check_sim_status_number, R.string.track_order, R.string.string_label_new_numbers)
            for (i in tags.indices) {
                // i < 3 is true only for indices 0 to 2, which are pay_for_others, e_bills and
                // network_status.
                val menu = QuickAccessMenu(i, tags[i], i < 3, true)
                menu.shortTitle = MyYes4G.instance.getString(titles[i])
                menu.bigTitle = menu.shortTitle
                menus.add(menu)
            }
        }
        // This code does not save the defaults, so they are rebuilt on each load until a stored
        // list exists.
        viewModel.usageSummary.postValue(menus)
    }
}

/*
 * Drives the dashboard home screen's usage summary and the actions launched from its dialogs.
 * Cached prepaid or postpaid summary records arrive as a list, and only the first record's
 * usageSummaryDetails is parsed into ResponseGetDashboardDetails and bound to the card. An empty
 * or missing list hides the card and its loading view instead. Small listener classes each hold a
 * reference to the fragment and call back into it, so the fragment must stay alive while a dialog
 * or queued task can fire. The popup launchers all use request code 1224 and only start while the
 * fragment is added.
 */
package my.yes.myyes4g.fragment.dashboard

import adapters.AccountSelectionAdapter
import adapters.QuickAccessMenuAdapter
import analytics.Analytics
import analytics.AnalyticsEvents
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearSmoothScroller
import databinding.FragmentNewHomeBinding
import kotlin.jvm.internal.FunctionAdapter
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.activity.billpayment.BillPaymentPopupActivity
import my.yes.myyes4g.activity.common.BaseActivity
import my.yes.myyes4g.activity.reload.OnlineReloadPopupActivity
import my.yes.myyes4g.model.PrepaidPostpaidSummarySync
import my.yes.myyes4g.model.QuickAccessMenu
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.DialogUtils
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import my.yes.yes4g.R

class NewHomeFragment : Fragment() {

    /**
     * The view binding is nullable, so every use goes through getSummaryBinding with null-safe
     * access.
     */
    private var mBinding: FragmentNewHomeBinding? = null
    /**
     * Used as the Intent context by the dialog listeners, and BuyAddOnListener dereferences it
     * with !!, so it must be set before that dialog can be confirmed.
     */
    var baseActivity: BaseActivity? = null

    /**
     * Logs the total and idle counts before and after evictAll, so the change shows what was
     * dropped. OkHttp's evictAll closes only idle connections, so a pool of 3 with 2 idle reads 1
     * and 0 afterwards. Any exception is printed and swallowed.
     */
    private suspend fun clearConnectionPool() {
        try {
            AppLogger.log("---- Pre Connection pool count---" + MyYes4G.component().okHttpClient().connectionPool().connectionCount())
            AppLogger.log("---- Pre ideal Connection pool count---" + MyYes4G.component().okHttpClient().connectionPool().idleConnectionCount())
            MyYes4G.component().okHttpClient().connectionPool().evictAll()
            AppLogger.log("---- Post Connection pool count---" + MyYes4G.component().okHttpClient().connectionPool().connectionCount())
            AppLogger.log("---- Post ideal Connection pool count---" + MyYes4G.component().okHttpClient().connectionPool().idleConnectionCount())
            AppLogger.log("---- Connection pool cleared.")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Uses the same snap preference for both scroll axes.
    private class FixedLayoutManager(private val count: Int, context: Context) :
        LinearSmoothScroller(context) {

        /**
         * LinearSmoothScroller reads this as SNAP_TO_START (-1), SNAP_TO_ANY (0) or SNAP_TO_END
         * (1), so count should be one of those constants.
         */
        override fun getHorizontalSnapPreference(): Int {
            return count
        }

        override fun getVerticalSnapPreference(): Int {
            return count
        }
    }

    /**
     * Handles a null or empty list by hiding the card and, if the loading view exists, clearing
     * the error and hiding the loader. Otherwise only element 0 is parsed, and fromServer is false
     * because the data is cached. A parse failure or failed cast is printed and leaves the UI as
     * it was.
     */
    private fun applyPrepaidSummary(prepaidPostpaidSummarySync: MutableList<PrepaidPostpaidSummarySync>?) {
        try {
            if (prepaidPostpaidSummarySync.isNullOrEmpty()) {
                this.showSummaryCard(false)
                val binding = this.getSummaryBinding()
                if (binding?.summaryLoadingView != null) {
                    this.clearSummaryError()
                    val bindSummary = this.getSummaryBinding()
                    if (bindSummary != null) {
                        bindSummary.summaryLoadingView?.visibility = View.GONE
                    }
                }

            } else {
                this.showSummaryCard(true)
                // A list of three records still shows only the first one's details.
                this.bindPrepaidSummary(
                    MyYes4G.component().services().parse(
                        prepaidPostpaidSummarySync[0].usageSummaryDetails,
                        ResponseGetDashboardDetails::class.java
                    ) as ResponseGetDashboardDetails?, false
                )
                this.updateSummaryUi()
            }


        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    private fun bindPrepaidSummary(responseGetDashboardDetails: ResponseGetDashboardDetails?, fromServer: Boolean) {

    }

    private fun bindPostpaidSummary(responseGetDashboardDetails: ResponseGetDashboardDetails?, fromServer: Boolean) {

    }

    /**
     * Follows the same steps as applyPrepaidSummary but binds through bindPostpaidSummary.
     */
    private fun applyPostpaidSummary(prepaidPostpaidSummarySync: MutableList<PrepaidPostpaidSummarySync>?) {
        try {
            if (prepaidPostpaidSummarySync.isNullOrEmpty()) {
                this.showSummaryCard(false)
                val binding = this.getSummaryBinding()
                if (binding?.summaryLoadingView != null) {
                    this.clearSummaryError()
                    val bindSummary = this.getSummaryBinding()
                    if (bindSummary != null) {
                        bindSummary.summaryLoadingView?.visibility = View.GONE
                    }
                }

            } else {
                this.showSummaryCard(true)
                this.bindPostpaidSummary(
                    MyYes4G.component().services().parse(
                        prepaidPostpaidSummarySync[0].usageSummaryDetails,
                        ResponseGetDashboardDetails::class.java
                    ) as ResponseGetDashboardDetails?, false
                )
                this.updateSummaryUi()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showSummaryCard(hasData: Boolean) {

    }

    /**
     * Callers treat a null result as a destroyed view and skip their UI work.
     */
    private fun getSummaryBinding(): FragmentNewHomeBinding? {
        return mBinding
    }

    private fun clearSummaryError() {

    }

    private fun updateSummaryUi() {

    }

    /**
     * Holds a strong reference to the fragment until the task runs or is removed.
     */
    private class DelayedRefreshTask(private val fragment: NewHomeFragment) :
        Runnable {
        override fun run() {
            // Removing its own pending copies from autoRefreshView first means a task queued more
            // than once refreshes only once.
            fragment.getSummaryBinding()?.autoRefreshView?.removeCallbacks(this)
            fragment.refreshSummary()
        }
    }

    private fun refreshSummary() {

    }

    /**
     * Adapts a Kotlin lambda to a LiveData Observer and forwards each emitted value to it.
     */
    private class LiveDataObserverWrapper(
        private val function: (Any?) -> Unit
    ) : Observer<Any?>,
        FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function
        override fun onChanged(value: Any?) {
            this.function(value)
        }

        /**
         * Two wrappers around the same lambda compare equal, so an observer can be matched and
         * removed using a new wrapper. hashCode follows the same delegate to stay consistent.
         */
        override fun equals(other: Any?) =
            other is Observer<*>
                    && other is FunctionAdapter
                    && getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode() = getFunctionDelegate().hashCode()
    }

    private class OnlineReloadListener(private val fragment: NewHomeFragment) :
        DialogUtils.OnConfirmListener {
        /**
         * The isAdded check matters because startActivityForResult on a detached fragment throws
         * IllegalStateException. The result comes back under request code 1224, the same code the
         * other two launchers use.
         */
        override fun onConfirm() {
            if (fragment.isAdded) {
                fragment.startActivityForResult(
                    Intent(
                        fragment.baseActivity,
                        OnlineReloadPopupActivity::class.java
                    ), 1224
                )
            }
        }
    }

    private class BuyAddOnListener(private val fragment: NewHomeFragment) : DialogUtils.OnConfirmListener {
        override fun onConfirm() {
            if (fragment.isAdded) {


                // Tracks the buy-add-on event with the current account's msisdn before the
                // activity starts. This throws if baseActivity is null even though the fragment is
                // added.
                fragment.baseActivity!!.trackEvent(
                    fragment.baseActivity!!.getString(R.string.databack_buy_addon),
                    fragment.baseActivity!!.sessionManager().currentAccount().msisdn
                )


                // The is_voucher_redeem_flow extra set to true tells AddOnsVerticalActivity which
                // flow it was opened from.
                fragment.startActivityForResult(
                    Intent(
                        fragment.baseActivity,
                        AddOnsVerticalActivity::class.java
                    )
                        .putExtra("is_voucher_redeem_flow", true),
                    1224
                )
            }
        }
    }

    private class BillPaymentListener(private val fragment: NewHomeFragment) :
        DialogUtils.OnConfirmListener {
        /**
         * Starts the bill payment popup only while the fragment is added. Like the other
         * launchers, it reuses request code 1224.
         */
        override fun onConfirm() {
            if (fragment.isAdded) {
                fragment.startActivityForResult(
                    Intent(
                        fragment.baseActivity,
                        BillPaymentPopupActivity::class.java
                    ), 1224)
            }
        }
    }

    private fun handleQuickAccess(quickAccessMenu: QuickAccessMenu) {

    }

    /**
     * Wired to a dialog's quick access menu, it closes that dialog before handing the chosen item
     * to the fragment.
     */
    private class QuickAccessListener(
        private val dialog: Dialog,
        private val fragment: NewHomeFragment,

        ) : QuickAccessMenuAdapter.OnMenuSelectedListener {
        override fun onMenuSelected(quickAccessMenu: QuickAccessMenu) {
            /*///////////////////////
            * Handle quick access menu item click event
            **///////////////////////
            dialog.dismiss()
            fragment.handleQuickAccess(quickAccessMenu)
        }
    }

    fun selectAccount(selectedAccountYesID: String) {

    }

    private class AccountSelectListener(
        private val dialog: Dialog,
        private val fragment: NewHomeFragment
    ) : AccountSelectionAdapter.OnAccountSelectedListener {
        /**
         * The dialog is dismissed and the switch-account event is logged on every selection. The
         * fragment is asked to switch only when baseActivity is set, so a selection can be logged
         * without switching.
         */
        override fun onAccountSelected(selectedAccountYesID: String) {
            /*///////////////////////
            * Handle account select item click event
            **///////////////////////
            dialog.dismiss()
            Analytics.logEvent(AnalyticsEvents.switchAccountEvent())
            if (fragment.baseActivity != null)
                fragment.selectAccount(selectedAccountYesID)
        }
    }
}

/*
 * Handles values delivered to the auto-reload screen, one kind per instance. The caseIndex fixed
 * at construction selects which branch of invoke runs, and each branch casts its argument to the
 * type it expects and does nothing on null. Branch 1 fills the activity's day spinner items and
 * plan list. Branch 2 applies the saved auto-reload status against those lists, and branch 3
 * finishes the screen after an update. The remaining branches drive the loading dialog, the
 * session timer and the error or logout dialogs on the activity.
 */
package unnamed

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.reload.AutoReloadActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.autoreloadstatus.ResponseGetAutoReloadStatus
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.updateautoreload.ResponseUpdateAutoReloadStatus
import java.util.Collections

class AutoReloadCallback(val activity: AutoReloadActivity, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (caseIndex) {
            0 -> {
                // Only null is ignored; any non-null Boolean, whether true or false, opens the
                // no-internet dialog.
                val noInternet = it as Boolean?
                if (noInternet != null) {
                    activity.showNoInternetDialog()
                }
            }
            1 -> {
                // Plans are appended to the activity's existing list, which is then re-sorted with
                // SortComparator(1) so the adapter shows them in that order; nothing is cleared
                // first.
                val plansList = activity.reloadList
                val planName = it as ResponseGetReloadPlanNameList?
                if (planName != null) {
                    planName.reloadDayList?.let { reloadDays ->
                        if (reloadDays.isNotEmpty()) {
                            // The day list is cast to strings because branch 2 compares these
                            // items as String when choosing the spinner position.
                            activity.spinnerItems.addAll(planName.reloadDayList!! as List<String>)
                            activity.spinnerAdapter?.notifyDataSetChanged()
                        }
                    }

                    planName.reloadList?.let { plans ->
                        if (plans.isNotEmpty()) {
                            plansList.addAll(planName.reloadList!!)
                            Collections.sort(plansList, SortComparator(1))
                            activity.recyclerAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
            2 -> {
                val status = it as ResponseGetAutoReloadStatus?
                if (status != null) {
                    if (status.autoReloadEnabled)
                        activity.logAnalyticsEvent(19, "ENABLED")
                    else
                        activity.logAnalyticsEvent(
                            19,
                            "DISABLED"
                        )

                    // Matching below only finds a plan or day if branch 1 has already filled these
                    // lists; with empty lists no selection is made, and only the action text and
                    // scroll view visibility change.
                    val spinnerItems = activity.spinnerItems
                    val reloadPlans = activity.reloadList
                    if (status.autoReloadEnabled) {
                        activity.binding.actionText.text =
                            activity.getString(R.string.active)
                        var index = 0
                        while (index < reloadPlans.size) {
                            // Plan names are compared ignoring case; the first match is selected
                            // in the adapter, passed to setSelectedPlan and scrolled to, then the
                            // search stops.
                            if (reloadPlans[index].name.equals(
                                    status.reloadPlanName,
                                    true
                                )
                            ) {
                                val recyclerAdapter = activity.recyclerAdapter
                                recyclerAdapter?.also{ adapter ->
                                    adapter.selectedIndex = index
                                    adapter.notifyDataSetChanged()
                                    (adapter.host as AutoReloadActivity).setSelectedPlan(adapter.items[index] as ReloadList)
                                }
                                val handler = Handler()
                                // The scroll to the matched index runs 700 ms after this post, not
                                // immediately, and the runnable receives the same handler along
                                // with the index.
                                handler.postDelayed(ScrollToPlanRunnable(activity, index, handler, 0), 700)
                                break
                            }
                            ++index
                        }

                        for (i in spinnerItems.indices) {
                            // The spinner moves to the first item matching reloadDay's text,
                            // ignoring case; if none matches, its selection is left unchanged.
                            if ((spinnerItems[i] as String).equals(status.reloadDay.toString(), true)) {
                                (activity.binding.reloadSpinner as Spinner).setSelection(i)
                                break
                            }
                        }

                        // planName and amount are set from the status only when auto reload is
                        // enabled; amount holds the reload day text.
                        activity.planName = status.reloadPlanName.toString()
                        activity.amount = status.reloadDay.toString()
                    } else {
                        activity.binding.actionText.text =
                            activity.getString(R.string.deactivated)
                    }
                    (activity.binding.scrollView as ScrollView).visibility = View.VISIBLE
                }
            }
            3 -> {
                val result = it as ResponseUpdateAutoReloadStatus?
                if (result != null) {
                    activity.dismissLoadingDialog()

                    // The logged state comes from the switch, not from the response, so it records
                    // what was submitted.
                    if ((activity.binding.autoReloadSwitch as SwitchCompat).isChecked)
                        activity.logAnalyticsEvent(19, "ENABLED")
                    else
                        activity.logAnalyticsEvent(
                            19,
                            "DISABLED"
                        )

                    // Before finishing, the dashboard is told by local broadcast to refresh, and
                    // the switch state is saved as the quick-access auto-reload preference.
                    LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent("action_refresh_dashboard_after_reload_activation"))
                    PrefUtils.saveBoolean(
                        activity,
                        "is_quick_access_auto_reload_enabled",
                        (activity.binding.autoReloadSwitch as SwitchCompat).isChecked
                    )
                    Toast.makeText(
                        activity,
                        result.displayResponseMessage,
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.finish()
                }
            }
            4 -> {
                val showLoading = it as Boolean?
                if (showLoading != null) {
                    // Showing the loading dialog also starts the session timer, and hiding it
                    // stops the timer, so the two always switch together.
                    if (showLoading) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            5 -> {
                val errorResponse = it as ResponseErrorBody?
                if (errorResponse != null) {
                    activity.showInfoDialog(errorResponse.displayErrorMessage)
                }
            }
            6 -> {
                val error = it as Throwable?
                if (error != null) {
                    activity.handleNetworkError(error)
                }
            }
            7 -> {
                val errorInfo = it as ErrorInfo?
                if (errorInfo != null) {
                    activity.reportException(
                        errorInfo.exception,
                        "AutoReloadActivity",
                        errorInfo.message.toString()
                    )
                }
            }
            else -> {
                // Every index other than 0 to 7 lands here, opening the session logout dialog for
                // any non-null value.
                val showLogoutDialog = it as Boolean?
                if (showLogoutDialog != null) {
                    activity.showSessionLogoutDialog()
                }
            }
        }
    }
}

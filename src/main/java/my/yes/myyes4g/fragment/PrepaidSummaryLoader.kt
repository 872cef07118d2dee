/*
 * Applies a cached prepaid summary to the home fragment. The first stored row sets the loaded flag
 * and the last sync time, and its usage JSON is parsed into the prepaid account info response
 * before the summary views refresh. With no rows, it clears the loaded flag, shows the empty state
 * and hides the container.
 */
package my.yes.myyes4g.fragment

import android.view.View
import my.yes.myyes4g.model.PrepaidPostpaidSummarySync
import my.yes.myyes4g.webservices.response.ytlservice.prepaidaccountinfo.ResponsePrepaidAccountInfo

/**
 * Shows the prepaid summary stored in the database, or hides the summary view when none is stored.
 */
class PrepaidSummaryLoader(
    private val summaries: List<PrepaidPostpaidSummarySync>?,
    private val fragment: NewHomeFragment
) {

    fun invokeSuspend() {
        try {
            // A null list and an empty list both count as nothing cached, and any rows after the
            // first are ignored.
            if (!summaries.isNullOrEmpty()) {
                NewHomeFragment.setSummaryLoaded(fragment, true)
                NewHomeFragment.setLastSyncTime(fragment, summaries[0].lastSyncTime)
                fragment.updatePrepaidSummary(
                    fragment.baseActivity.gson.fromJson(
                        summaries[0].usageSummaryDetails,
                        ResponsePrepaidAccountInfo::class.java
                    ),
                    false
                )
                fragment.refreshSummaryViews()
            } else {
                NewHomeFragment.setSummaryLoaded(fragment, false)
                // Both the empty state and the hiding are skipped unless the binding and its
                // container exist.
                if (NewHomeFragment.getBinding(fragment)?.summaryContainer != null) {
                    fragment.showEmptyState()
                    NewHomeFragment.getBinding(fragment)?.summaryContainer?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            // Exceptions, such as parse errors from Gson, are printed and swallowed, and flags
            // already set are not rolled back.
            e.printStackTrace()
        }
    }
}

/*
 * Routes one kind of result from the merchant-list screen's data source into MerchantListActivity,
 * and the kind is fixed when the callback is built. Kind 0 shows or hides the loading dialog, kind
 * 1 shows an API error's message and kind 2 passes a throwable to the network-error handler. Any
 * other kind treats the data as a merchant-list response: it either refills activity.merchants and
 * shows the list, or shows the empty-state text. Null data does nothing for every kind.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.activity.rewards.MerchantListActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.merchant.MerchantDetails
import my.yes.myyes4g.webservices.response.crmrnr.merchant.ResponseGetMerchantList

/**
 * Each instance casts its untyped argument to the type its kind expects, so data of another type
 * throws ClassCastException instead of being ignored.
 */
class MerchantListCallback(
    @JvmField val activity: MerchantListActivity,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                // A null Boolean matches neither branch, so the dialog stays as it was.
                val loading = data as Boolean?
                if (loading != null) {
                    if (loading) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }
            1 -> {
                val error = data as ResponseErrorBody?
                if (error != null) {
                    activity.showInfoDialog(error.displayErrorMessage)
                }
            }
            2 -> {
                val error = data as Throwable?
                if (error != null) {
                    activity.handleNetworkError(error)
                }
            }
            else -> {
                val merchantDetailsList = activity.merchants
                val response = data as ResponseGetMerchantList?
                if (response != null) {
                    val details: Collection<MerchantDetails>? = response.merchantDetailsList
                    // A null or empty list leaves the old entries in merchants and hides the
                    // list rather than clearing it. The adapter is not notified in that case.
                    if (details != null && !details.isEmpty()) {
                        // The list is cleared and refilled in place rather than reassigned, so
                        // merchants stays the same object.
                        merchantDetailsList.clear()
                        // This reads the property again rather than using details, so the !!
                        // relies on the null check above still holding for the same response.
                        merchantDetailsList.addAll(response.merchantDetailsList!!)
                        // A full data-set notification is used because every entry was replaced,
                        // not a range.
                        activity.adapter.notifyDataSetChanged()
                        (activity.binding.viewFour as RecyclerView).visibility = View.VISIBLE
                        (activity.binding.viewThree as AppCompatTextView).visibility = View.GONE
                        (activity.binding.viewOne as FrameLayout).visibility = View.VISIBLE
                    } else {
                        // Only the empty case records a screen view, tagged with the selected
                        // account's msisdn, so it is logged again for each empty response that
                        // arrives.
                        activity.trackScreenWithUser(activity.getString(2131887327), activity.userSession.getSelectedAccount().msisdn)
                        (activity.binding.viewFour as RecyclerView).visibility = View.GONE
                        (activity.binding.viewThree as AppCompatTextView).visibility = View.VISIBLE
                        (activity.binding.viewOne as FrameLayout).visibility = View.GONE
                    }
                }
            }
        }
    }
}

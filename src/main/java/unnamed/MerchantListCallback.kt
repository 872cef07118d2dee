package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.functions.Function1
import my.yes.myyes4g.activity.rewards.MerchantListActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.merchant.MerchantDetails
import my.yes.myyes4g.webservices.response.crmrnr.merchant.ResponseGetMerchantList

/**
 * kind decides what data is: 0 is the loading flag, 1 an error body, 2 a throwable, and any other
 * value a merchant list response. Null data is ignored in every branch.
 */
class MerchantListCallback(
    @JvmField val activity: MerchantListActivity,
    @JvmField val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                val loading = data as Boolean?
                if (loading != null) {
                    if (loading) {
                        activity.showProgress()
                    } else {
                        activity.hideProgress()
                    }
                }
            }
            1 -> {
                val error = data as ResponseErrorBody?
                if (error != null) {
                    activity.showErrorMessage(error.displayErrorMessage)
                }
            }
            2 -> {
                val error = data as Throwable?
                if (error != null) {
                    activity.handleThrowable(error)
                }
            }
            else -> {
                val merchantDetailsList = activity.merchantList
                val response = data as ResponseGetMerchantList?
                if (response != null) {
                    val details: Collection<MerchantDetails>? = response.merchantDetailsList
                    // A null or empty list leaves the old entries in merchantList and hides the
                    // list rather than clearing it. The adapter is not notified in that case.
                    if (details != null && !details.isEmpty()) {
                        // The list is cleared and refilled in place rather than reassigned, so
                        // merchantList stays the same object.
                        merchantDetailsList.clear()
                        merchantDetailsList.addAll(response.merchantDetailsList!!)
                        activity.merchantAdapter?.notifyDataSetChanged()
                        (activity.binding.merchantRecycler as RecyclerView).visibility = View.VISIBLE
                        (activity.binding.emptyText as AppCompatTextView).visibility = View.GONE
                        (activity.binding.merchantContainer as FrameLayout).visibility = View.VISIBLE
                    } else {
                        activity.trackEvent(activity.getString(2131887327), activity.preferences.userProfile().msisdn)
                        (activity.binding.merchantRecycler as RecyclerView).visibility = View.GONE
                        (activity.binding.emptyText as AppCompatTextView).visibility = View.VISIBLE
                        (activity.binding.merchantContainer as FrameLayout).visibility = View.GONE
                    }
                }
            }
        }
    }
}

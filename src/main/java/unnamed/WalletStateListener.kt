/*
 * Reacts to each value of the wallet picker's view model, with kind fixed per observer so one
 * class serves all seven streams. Kind 1 and the final branch can end the activity with RESULT_OK:
 * one returns the filtered wallet list to a caller that asked for it, the other returns the picked
 * wallet.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.ResponseGetRMEwalletList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

/** Observer callbacks of [WalletsTypesPopupActivity]; [kind] is the view model value observed (see WalletTypeViewModel). */
class WalletStateListener(val activity: WalletsTypesPopupActivity, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // A null value is ignored for every kind, so setting a holder to null triggers nothing
        // here.
        if (p1 == null) return Unit
        val binding = activity.binding
        when (kind) {
            // The loading overlay follows the Boolean: shown when true, removed from layout when
            // false.
            0 -> ((binding.firstView as LayoutBinding2).content as View).visibility = if (p1 as Boolean) View.VISIBLE else View.GONE
            1 -> {
                val list = (p1 as ResponseGetRMEwalletList).rmEwalletList
                // When the caller asked for the list, it is returned even if empty; otherwise an
                // empty or null list leaves the list views hidden.
                if (activity.intent.getBooleanExtra("is_need_to_return_wallet_list", false)) {
                    // The payment screens that show the wallets themselves ask for the list back.
                    activity.setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("wallet_list", ArrayList(WalletsTypesPopupActivity.filterEnabledWallets(list.orEmpty()))))
                    activity.finish()
                } else if (!list.isNullOrEmpty()) {
                    (binding.thirdView as RecyclerView).adapter = MultiTypeRecyclerAdapter(activity, WalletsTypesPopupActivity.filterEnabledWallets(list), activity)
                    (binding.fourthView as LinearLayout).visibility = View.VISIBLE
                    (binding.secondView as AppCompatImageView).visibility = View.VISIBLE
                }
            }
            2 -> activity.showInfoDialog((p1 as ResponseErrorBody).displayErrorMessage)
            // The report is tagged with the activity's name so its source can be told apart.
            3 -> activity.reportException((p1 as ErrorInfo).exception, "WalletsTypesPopupActivity", (p1 as ErrorInfo).message.toString())
            4 -> activity.showSessionLogoutDialog()
            5 -> activity.handleNetworkError(p1 as Throwable)
            else -> {
                // The picked wallet goes back to the payment screen.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("selected_wallet_type_data", p1 as RmEwallet))
                activity.finish()
            }
        }
        // The result is Unit in every branch, as the Function1 signature needs a return value.
        return Unit
    }
}

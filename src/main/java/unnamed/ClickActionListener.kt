/*
 * Runs one of thirteen numbered screen actions, or a default, when a view is clicked: each branch
 * casts the stored target to one specific type and then pops, hides, closes or finishes it. The
 * target and code are fixed at construction, so one listener class serves many views, but a target
 * of the wrong type for its code fails with a ClassCastException only at click time. Codes outside
 * 0 to 12 treat the target as a Context and start the chatbot.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View

import com.yellowmessenger.ymchat.YMChat

import kotlin.jvm.internal.Ref

import my.yes.myyes4g.activity.buyplan.SubPlanSelectionActivity
import my.yes.myyes4g.activity.ebill.PdfViewerActivity
import my.yes.myyes4g.activity.livechat.YMChatTranscriptActivity
import my.yes.myyes4g.activity.payforothers.QuickAccessMenuActivity
import my.yes.myyes4g.activity.payment.PaymentWebviewActivity
import my.yes.myyes4g.activity.payment.SmartWebviewActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.activity.redeemvoucher.RedeemVoucherSuccessActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity

/**
 * Shared click listener; [action] selects which screen action runs on [target].
 */
class ClickActionListener(@JvmField val target: Any, @JvmField val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val target = this.target
        when (action) {
            0 -> {
                val activity = target as PaymentWebviewActivity
                // One click pops one fragment; the webview closes only when the back stack is
                // already empty.
                if (activity.supportFragmentManager.backStackEntryCount > 0) {
                    activity.supportFragmentManager.popBackStack()
                } else if (activity.supportFragmentManager.backStackEntryCount == 0) {
                    activity.closeWebview()
                }
            }
            1 -> {
                // The PDF screen is reached through the adapter's items field rather than being
                // passed in directly.
                val activity = (target as MultiTypeRecyclerAdapter).items as PdfViewerActivity
                // The flag and both views flip together, so the flag matches the visibility this
                // branch sets on page controls and page card.
                if (activity.controlsShown) {
                    activity.controlsShown = false
                    (activity.binding.pageControls as View).visibility = View.GONE
                    (activity.binding.pageCard as View).visibility = View.GONE
                } else {
                    activity.controlsShown = true
                    (activity.binding.pageControls as View).visibility = View.VISIBLE
                    (activity.binding.pageCard as View).visibility = View.VISIBLE
                }
            }
            // The dialog is read from the Ref holder at click time, so it is whatever was stored
            // there by then, not when the listener was built.
            2 -> {
                ((target as Ref.ObjectRef<*>).element as ExpandedBottomSheetDialog).hide()
            }
            3 -> {
                (target as QuickAccessMenuActivity).saveMenuAndFinish()
            }
            4 -> {
                val activity: Activity = target as RedeemVoucherSuccessActivity
                // RESULT_OK is set before finish so the screen that started this one receives it.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            5 -> {
                val activity: Activity = target as ScanSimActivity
                activity.finish()
            }
            6 -> {
                val activity: Activity = target as SimActivationActivity
                activity.finish()
            }
            7 -> {
                val activity: Activity = target as SimCardManualEntryActivity
                activity.finish()
            }
            8 -> {
                (target as SmartWebviewActivity).closeWebview()
            }
            9 -> {
                val activity: Activity = target as SubPlanSelectionActivity
                activity.finish()
            }
            10 -> {
                val presenter = target as ListPresenter
                val items = AppConfig.itemList
                // A null or empty list shows the empty state; any item makes the presenter scroll
                // back to position 0.
                if (items != null && !items.isEmpty()) {
                    presenter.scrollToPosition(0, true)
                } else {
                    presenter.showEmpty(true)
                }
            }
            11 -> {
                val activity: Activity = target as WalletsTypesPopupActivity
                activity.finish()
            }
            12 -> {
                val activity: Activity = target as YMChatTranscriptActivity
                activity.finish()
            }
            else -> {
                YMChat.getInstance().startChatbot(target as Context)
            }
        }
    }
}

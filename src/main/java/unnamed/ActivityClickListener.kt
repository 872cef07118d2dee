/*
 * Routes many callback interfaces through one object: each callback switches on kind and casts
 * target to the type that branch expects, so a listener needs a matching pair and a mismatch fails
 * with ClassCastException when the callback runs. Clicks, activity results, task success,
 * completion and continuation, link taps, keyboard changes, pixel conversion and the transport
 * critical section all land here. onClick hands kind 9 to onAction, and invoke hands every kind
 * but 23 to onKeyboardVisibilityChanged. The two constructor values are the only state and never
 * change after construction.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.CorePixelDp

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.card.MaterialCardView

import java.util.concurrent.CountDownLatch

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.PypkmPlanVerifyEligibilityActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePlanDetailsActivity
import my.yes.myyes4g.activity.common.AdminActivity
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity
import my.yes.myyes4g.activity.mnp.CheckPortingStatusDetailsActivity
import my.yes.myyes4g.activity.payforothers.QuickPayAddOnsVerticalActivity
import my.yes.myyes4g.activity.payment.SmartWebviewActivity
import my.yes.myyes4g.activity.redeemvoucher.RedeemVoucherActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsCashOutActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementPaymentActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementVerifyIdActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineNumberSelectionListActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.activity.yescare.EnquiryStatusActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamPassAndActivateNowOrLaterActivity
import my.yes.myyes4g.activity.yesroam.RoamingOrderConfirmationActivity
import my.yes.myyes4g.activity.yesroam.RoamingPassListActivity
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import my.yes.myyes4g.fragment.referralsandrewards.RewardsWalletFragment
import my.yes.myyes4g.imagecropper.CropImage
import my.yes.myyes4g.imagecropper.CropImageActivity
import my.yes.myyes4g.imagecropper.CropImageOptions
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Each when below has its own else branch, so a kind a method does not name still runs that
 * branch; for example onClick with kind 5 treats target as a SugarCRMActivity, while onAction with
 * kind 5 finishes a RewardsCashOutActivity.
 */
class ActivityClickListener(
    val target: Any?,
    val kind: Int
) : View.OnClickListener, ActivityResultCallback<Any?>, OnSuccessListener<Any?>,
    (Any?) -> Unit, CorePixelDp, SynchronizationGuard.CriticalSection<Any?>, Continuation<Any, Any?>, OnCompleteListener<Any?> {

    /**
     * As a dialog's button: 2 the admin's closing alert (OK closes the app, so the settings are read when it starts
     * again), 9 the roaming rates' SIM alert ([onAction]'s case 9), 16 the porting resubmission's alert (the history
     * reloads; with the web view screen as target, it closes), 29 the plan upgrade's alert (OK closes the screen).
     */
    override fun onClick(v: View?) {
        when (kind) {
            // finishAffinity finishes this activity and the ones below it in the current task that
            // share its affinity, not just the admin screen.
            2 -> (target as AdminActivity).finishAffinity()
            9 -> onAction()
            // Kind 16 picks its path by the target's runtime type rather than by kind, so one kind
            // serves both the porting screen and the web view screen.
            16 -> if (target is CheckPortingStatusDetailsActivity) {
                // The caller receives RESULT_OK with the refresh_mnp_status extra set to true;
                // setResult must come before finish for the result to be delivered.
                target.setResult(Activity.RESULT_OK, Intent().putExtra("refresh_mnp_status", true))
                target.finish()
            } else {
                val smartWebviewActivity = target as SmartWebviewActivity
                SmartWebviewActivity.DEFAULT_INDEX
                with(smartWebviewActivity) { finish() }
            }
            29 -> (target as DevicePlanContractTypeFragment).hostActivity.finish()

            else -> {
                // Every kind not named above clears the care cache through the application
                // instance before the SugarCRM screen finishes.
                val sugarCRMActivity = target as SugarCRMActivity
                SugarCRMActivity.DEFAULT_TAB_INDEX
                PrefUtils.clearCareCache(MyYes4G.instance)
                with(sugarCRMActivity) { finish() }
            }
        }
    }

    /**
     * Kinds 0, 1, 3, 5, 7, 8, 15 and any unnamed kind only finish their screen; 11 and 12 also
     * report RESULT_OK first; 9 leaves its screen open and starts the deep-link screen.
     */
    fun onAction() {
        when (kind) {
            0 -> {
                val purchaseYesRoamActivity = target as PurchaseYesRoamActivity
                PurchaseYesRoamActivity.NO_VALUE
                with(purchaseYesRoamActivity) { finish() }
            }

            1 -> {
                val purchaseYesRoamPassAndActivateNowOrLaterActivity = target as PurchaseYesRoamPassAndActivateNowOrLaterActivity
                PurchaseYesRoamPassAndActivateNowOrLaterActivity.NO_POSITION
                with(purchaseYesRoamPassAndActivateNowOrLaterActivity) { finish() }
            }

            3 -> {
                val quickPayAddOnsVerticalActivity = target as QuickPayAddOnsVerticalActivity
                with(quickPayAddOnsVerticalActivity) { finish() }
            }

            5 -> {
                val rewardsCashOutActivity = target as RewardsCashOutActivity
                RewardsCashOutActivity.DEFAULT_VALUE
                with(rewardsCashOutActivity) { finish() }
            }

            7 -> {
                val roamingOrderConfirmationActivity = target as RoamingOrderConfirmationActivity
                with(roamingOrderConfirmationActivity) { finish() }
            }

            8 -> {
                val roamingPassListActivity = target as RoamingPassListActivity
                RoamingPassListActivity.DEFAULT_VALUE
                with(roamingPassListActivity) { finish() }
            }

            9 -> {
                val roamingRatesActivity = target as RoamingRatesActivity
                RoamingRatesActivity.ZERO
                // Html.fromHtml with flag 0 gives a Spanned, and the string template on the Uri
                // line turns it back into plain text, so the URI is parsed from that text.
                val fromHtml = Html.fromHtml("https://www.carrier.example/nativescreen?screen_name=simReplacement", 0)
                // The link goes to ParseDeepLinkActivity as the intent's data, started from the
                // roaming rates screen, which stays open.
                val intent = Intent(roamingRatesActivity, ParseDeepLinkActivity::class.java)
                intent.data = Uri.parse("$fromHtml")
                roamingRatesActivity.startActivity(intent)
            }

            11 -> {
                val scanSimActivity = target as ScanSimActivity
                ScanSimActivity.DEFAULT_VALUE
                // RESULT_OK is set before finish so the screen that started the scan gets a
                // success result; kind 12 does the same for manual entry.
                with(scanSimActivity) { setResult(Activity.RESULT_OK); finish() }
            }

            12 -> {
                val simCardManualEntryActivity = target as SimCardManualEntryActivity
                SimCardManualEntryActivity.defaultValue
                with(simCardManualEntryActivity) { setResult(Activity.RESULT_OK); finish() }
            }

            15 -> {
                val singleLinePlanDetailsActivity = target as SingleLinePlanDetailsActivity
                SingleLinePlanDetailsActivity.DEFAULT_MODE
                with(singleLinePlanDetailsActivity) { finish() }
            }

            else -> {
                val supplementaryLineActivity = target as SupplementaryLineActivity
                SupplementaryLineActivity.DEFAULT_VALUE
                with(supplementaryLineActivity) { finish() }
            }
        }
    }

    /**
     * Kind 2 receives a picked image's Uri, and any other kind an ActivityResult; a null Uri leads
     * to no action.
     */
    override fun onActivityResult(obj: Any?) {
        when (kind) {
            2 -> {
                val pypkmPlanVerifyEligibilityActivity = target as PypkmPlanVerifyEligibilityActivity
                val uri = obj as Uri?
                PypkmPlanVerifyEligibilityActivity.initialZero

                if (uri != null) {
                    uri.toString()
                    val cropImageOptions = CropImageOptions()
                    cropImageOptions.validate()
                    cropImageOptions.validate()
                    val intent = Intent()
                    // The crop screen gets the source Uri and the options in one Bundle under
                    // CROP_IMAGE_EXTRA_BUNDLE, and reports back to the eligibility screen under
                    // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                    intent.setClass(pypkmPlanVerifyEligibilityActivity, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    pypkmPlanVerifyEligibilityActivity.startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
                }
            }

            else -> {
                val fragment = target as RewardsWalletFragment
                val activityResult = obj as ActivityResult
                // Only an OK result reloads the rewards; a cancelled or other result leaves the
                // wallet as it is.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    fragment.refreshRewards()
                }
            }
        }
    }

    /**
     * As a comment's link callback (LinkMovementHandler), kind 23, the URL tapped; as the keyboard's listener
     * (KeyboardVisibilityHelper), the other kinds, whether it is shown.
     */
    override fun invoke(value: Any?) {
        if (kind == 23) {
            // An app link opens its screen, any other link a custom tab.
            val url = value as String
            // The target is the adapter, and its host must be an EnquiryStatusActivity, which both
            // starts the deep-link screen and opens custom tabs.
            val activity = (target as PlanListAdapter).host as EnquiryStatusActivity
            if (StringUtils.isAppLink(url)) {
                activity.startActivity(Intent(activity, ParseDeepLinkActivity::class.java).setData(Uri.parse(url)))
            } else {
                activity.openCustomTab(url, activity.getString(R.string.app_name), false)
            }
        } else {
            onKeyboardVisibilityChanged(value as Boolean)
        }
    }

    /**
     * Kind 4 hides the voucher screen's primary card while the keyboard shows; 13 hides the bottom
     * view and calls onInputShown only on showing; 14 just records the state; any other kind
     * reworks the supplementary number list.
     */
    fun onKeyboardVisibilityChanged(visible: Boolean) {
        when (kind) {
            4 -> {
                val redeemVoucherActivity = target as RedeemVoucherActivity
                val binding = redeemVoucherActivity.binding
                if (visible) {
                    (binding.primaryCard as MaterialCardView).visibility = View.GONE
                } else {
                    (binding.primaryCard as MaterialCardView).visibility = View.VISIBLE
                }
            }

            13 -> {
                val simReplacementPaymentActivity = target as SimReplacementPaymentActivity
                val binding = simReplacementPaymentActivity.binding
                if (visible) {
                    binding.bottomView.visibility = View.GONE
                    simReplacementPaymentActivity.onInputShown()
                } else {
                    binding.bottomView.visibility = View.VISIBLE
                }
            }

            14 -> {
                val simReplacementVerifyIdActivity = target as SimReplacementVerifyIdActivity
                simReplacementVerifyIdActivity.softInputShown = visible
            }

            else -> {
                val supplementaryLineNumberSelectionListActivity = target as SupplementaryLineNumberSelectionListActivity
                supplementaryLineNumberSelectionListActivity.keyboardVisible = visible
                // The displayed list is emptied on every change, before either branch; on showing,
                // the adapter is notified of the empty list and the list container hides while the
                // alternate card shows and the search card hides.
                supplementaryLineNumberSelectionListActivity.displayedNumbers.clear()

                if (visible) {
                    supplementaryLineNumberSelectionListActivity.numberAdapter?.notifyDataSetChanged()
                    val view: LinearLayout = supplementaryLineNumberSelectionListActivity.binding.listContainer as LinearLayout
                    view.visibility = View.GONE
                    val view2: MaterialCardView = supplementaryLineNumberSelectionListActivity.binding.alternateCard as MaterialCardView
                    view2.visibility = View.VISIBLE
                    val view3: MaterialCardView = supplementaryLineNumberSelectionListActivity.binding.searchCard as MaterialCardView
                    view3.visibility = View.GONE
                } else if (!supplementaryLineNumberSelectionListActivity.hasPendingRequest) {
                    // The alternate card returns only when alternate numbers are in use and the
                    // search input has text; otherwise the search card returns.
                    if (supplementaryLineNumberSelectionListActivity.showsAlternateNumbers &&
                            !EditTextUtils.isEmpty(supplementaryLineNumberSelectionListActivity.binding.searchInput as AppCompatEditText)
                    ) {
                        (supplementaryLineNumberSelectionListActivity.binding.alternateCard as MaterialCardView).visibility = View.VISIBLE
                        (supplementaryLineNumberSelectionListActivity.binding.searchCard as MaterialCardView).visibility = View.GONE
                    } else {
                        (supplementaryLineNumberSelectionListActivity.binding.alternateCard as MaterialCardView).visibility = View.GONE
                        (supplementaryLineNumberSelectionListActivity.binding.searchCard as MaterialCardView).visibility = View.VISIBLE
                    }

                    // The list is refilled from allNumbers; if that is empty, the container keeps
                    // its visibility and the adapter is not notified, so it still holds the
                    // emptied list.
                    var listModel = supplementaryLineNumberSelectionListActivity.displayedNumbers
                    listModel.clear()
                    listModel.addAll(supplementaryLineNumberSelectionListActivity.allNumbers)
                    if (!listModel.isEmpty()) {
                        val view4: LinearLayout = supplementaryLineNumberSelectionListActivity.binding.listContainer as LinearLayout
                        view4.visibility = View.VISIBLE
                        supplementaryLineNumberSelectionListActivity.numberAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Scales the value by the constraint layout state's density: with density 2.0, an input of 8
     * gives 16.
     */
    override fun toPixels(np: Float): Float {
        val state = target as State
        return state.density.density * np
    }

    /**
     * The transport runtime's Uploader resetting its client metrics in its critical section (R8 inlined the served
     * SQLiteEventStore.resetClientMetrics, which runs the same two statements in one transaction; the Uploader keeps
     * its store private).
     */
    override fun execute(): Any? {
        // The store is read through the Uploader's private field on each call, and null is
        // returned as the section's result.
        val store = fieldOf(Uploader::class.java, "clientHealthMetricsStore").get(target as Uploader) as ClientHealthMetricsStore
        store.resetClientMetrics()
        return null
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            28 -> {
                // Kind 28's target is the Intent to complete; the static method is called with a
                // null receiver.
                val intent = target as Intent
                // Firebase messaging's WakeLockHolder.completeWakefulIntent (package-private in the served jar).
                callDeclared(Class.forName("com.google.firebase.messaging.WakeLockHolder"), null, "completeWakefulIntent", intent)
            }

            else -> {
                // Firebase messaging's WithinAppServiceConnection.BindRequest.finish (package-private in the served
                // jar): its completion source's trySetResult(null), which does not throw if the source is already
                // complete. This runs whatever the task's outcome.
                val holder = target!!
                // callDeclared is given the holder's runtime class, so the finish method is sought
                // on that class.
                callDeclared(holder.javaClass, holder, "finish")
            }
        }
    }

    /**
     * Kinds 10 and 26 pass the result to typed callbacks; any other kind treats target as a
     * one-argument function, a cast that checks only the function's arity because its type
     * arguments are erased, and ignores what it returns.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            10 -> {
                val caseInvoker = target as CaseInvoker
                caseInvoker.invoke(result)
            }

            26 -> {
                val builder = target as ActionLambda
                builder.invoke(result)
            }

            else -> {
                val callback = target as (Any?) -> Any?
                callback.invoke(result)
            }
        }
    }

    /**
     * Counts the latch down whatever the task's outcome, never reads its result and returns null;
     * a thread awaiting the latch resumes once the count reaches zero.
     */
    override fun then(task: Task<Any>): Any? {
        val d = target as CountDownLatch
        d.countDown()
        return null
    }
}

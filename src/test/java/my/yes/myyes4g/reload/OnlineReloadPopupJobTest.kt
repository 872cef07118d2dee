/*
 * Drives the online reload popup for a signed-in prepaid line that has rewards in the stub.
 * openPopup signs in, selects the line and waits until the popup has chosen a plan. Tests then
 * pick plans by their amount text and do one of two things. Proceed pays from rewards and either
 * starts the success screen or shows a refusal. Change hands the picked plan to the payment type
 * screen. The stub's rewards and line balance are read afterwards to show what a payment moved.
 */
package my.yes.myyes4g.reload

import android.content.Intent
import android.os.Looper
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.activity.reload.OnlineReloadPopupActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import runner.find
import stubserver.Accounts
import stubserver.RewardsEndpoints
import unnamed.SessionManager

/**
 * The online reload popup: it lists the line's plans, highest first, and offers the payment it can take at once
 * (rewards for aina's prepaid line); Proceed buys the picked plan, and a short rewards balance is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class OnlineReloadPopupJobTest {
    private fun await(done: () -> Boolean) {
        // Waits up to 10 seconds of real time, sleeping 20 ms and running the main looper each
        // round. It returns quietly on timeout, so callers assert afterwards.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Signed in as aina's prepaid line 0181112222 (rewards 15.00, balance 20.00), the popup open with its plans. */
    private fun openPopup(): OnlineReloadPopupActivity {
        // Signs in and keeps the reply's messageKey in preferences, then selects the prepaid line
        // in the session.
        val login = StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0181112222", false)
        val popup = Robolectric.buildActivity(OnlineReloadPopupActivity::class.java).setup().get()
        // A plan is selected once the list has loaded, so its presence marks the popup as ready.
        await { popup.selectedReloadPlan != null }
        return popup
    }

    private fun proceed(popup: OnlineReloadPopupActivity) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // a second tap is let through after a pause
        popup.binding.submitButton.performClick()
    }

    @Test
    fun aReloadBoughtWithRewardsInThePopupRaisesTheBalance() {
        val popup = openPopup()
        val account = Accounts.find("aina@yes.my")
        // the highest plan is picked first; the popup offers the rewards balance
        assertEquals("RELOAD_50", popup.selectedReloadPlan!!.name)
        assertTrue(find(popup.window.decorView, "Rewards") != null)
        // clickText finds a plan by its amount text; picking 10 changes both the plan and the
        // total.
        assertTrue(AppRunner.clickText(popup.window.decorView, "10"))
        assertEquals("RELOAD_10", popup.selectedReloadPlan!!.name)
        assertEquals("10.00", popup.binding.totalAmountText.text.toString())
        proceed(popup)
        var next: Intent? = null
        await { next = shadowOf(popup).nextStartedActivityForResult?.intent; next != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        // The success data is flagged as a reload paid with rewards.
        assertTrue(next!!.getParcelableExtra<ResponsePaymentSuccess>("payment_success_data")!!.isReloadPurchaseUsingRewardsSuccess)
        // Rewards fall from 15.00 to 5.00 and the line balance rises from 20.00 to 30.00, each by
        // the 10.00 plan.
        assertEquals(5.0, RewardsEndpoints.balance(account), 0.001)
        assertEquals(30.0, account.line("0181112222").balance, 0.001)
    }

    @Test
    fun aShortRewardsBalanceIsRefusedAndTheBalanceStays() {
        val popup = openPopup()
        val account = Accounts.find("aina@yes.my")
        proceed(popup) // RELOAD_50 with 15.00 of rewards
        // Searches every shown dialog, not only the latest one, for the refusal text.
        val shown = { ShadowDialog.getShownDialogs().any { find(it.window!!.decorView, "Your rewards balance is not enough for this purchase.") != null } }
        await(shown)
        assertTrue(shown())
        // Nothing was started, and neither the rewards nor the balance moved.
        assertTrue(shadowOf(popup).nextStartedActivityForResult == null)
        assertEquals(15.0, RewardsEndpoints.balance(account), 0.001)
        assertEquals(20.0, account.line("0181112222").balance, 0.001)
    }

    @Test
    fun changeOpensThePaymentStepWithThePickedPlan() {
        val popup = openPopup()
        assertTrue(AppRunner.clickText(popup.window.decorView, "20"))
        // Moves the clock on, as proceed does, so the change tap is let through after the plan
        // pick.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        popup.binding.changePaymentMethodButton.performClick()
        val next = shadowOf(popup).nextStartedActivityForResult
        assertEquals(PaymentTypeSelectionActivity::class.java.name, next.intent.component!!.className)
        assertEquals("RELOAD_20", next.intent.getParcelableExtra<ReloadList>("selected_reload_plan_for_purchase")!!.name)
        // The payment screen is started with the popup's own paymentRequestCode.
        assertEquals(popup.paymentRequestCode, next.requestCode)
    }
}

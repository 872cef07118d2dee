/*
 * Checks paying with the rewards balance and cashing it out against the stub server. Results are
 * read both from the screens and from the stub's Accounts and RewardsEndpoints state. Each test
 * signs in, saves the login's message key and selects a line before any request. The reload runs
 * through the screens in reload10WithRewards, while the add-on, bill and cash-out paths call the
 * repositories through call, which turns a callback into a returned value. Balances carry over
 * from step to step within a test, so each asserted amount depends on the steps before it.
 */
package my.yes.myyes4g.rewards

import android.os.Looper
import android.view.View
import android.widget.TextView
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import org.robolectric.shadows.ShadowDialog
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import my.yes.myyes4g.activity.referralsandrewards.CashOutInProgressPopupActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails
import org.robolectric.Robolectric
import runner.AppRunner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import stubserver.Accounts
import stubserver.RewardsEndpoints
import unnamed.ResultCallback
import unnamed.SessionManager

/**
 * Spending the rewards balance on a reload: the balance goes down and the line's credit up; a short balance is refused.
 * An add-on and a bill paid with rewards take the balance the same way.
 * Cashing out: the TAC and the balance are checked, and a cash out still pending sends Cash Out to the in-progress popup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RewardsSpendingTest {
    /** Signed in as aina's prepaid line: RELOAD_10 from the plan list, paid with rewards on the payment step. */
    private fun reload10WithRewards(): PaymentTypeSelectionActivity {
        // The plan list loads its plans from the server, so RELOAD_10 is clicked only once it is
        // shown.
        val plans = Robolectric.buildActivity(ReloadPlanVerticalActivity::class.java).setup().get()
        await { AppRunner.screenTexts(plans.window.decorView).contains("RELOAD_10") }
        assertTrue(AppRunner.clickText(plans.window.decorView, "RELOAD_10"))
        // The list starts the payment step for a result, and that intent is replayed into a
        // payment activity.
        val payment = Robolectric.buildActivity(PaymentTypeSelectionActivity::class.java,
            shadowOf(plans).nextStartedActivityForResult.intent).setup().get()
        // The rewards option must be visible for this account before it can be ticked.
        assertEquals(View.VISIBLE, payment.binding.layoutPaymentOptions.layoutRewardsOption.visibility)
        payment.binding.layoutPaymentOptions.cbRewards.performClick()
        // Two seconds of looper time let the work started by ticking rewards settle before Pay is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        payment.binding.layoutPay.performClick()
        return payment
    }

    /**
     * Sleeps so network threads run, then idles the main looper fully, for up to ten seconds.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun reloadWithRewardsMovesTheAmountAndAShortBalanceShowsTheMessage() {
        val login = StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0181112222", false)
        val account = Accounts.find("aina@yes.my")
        val line = account.line("0181112222")
        // The 10.0 reload is taken from this starting 15.0, which leaves the 5.0 checked
        // afterwards.
        assertEquals(15.0, RewardsEndpoints.balance(account), 0.001)

        val paid = reload10WithRewards()
        var next: android.content.Intent? = null
        // Assigning inside the lambda keeps the intent, so the loop stops as soon as the payment
        // step starts its next screen.
        await { next = shadowOf(paid).nextStartedActivityForResult?.intent; next != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        assertTrue(next!!.getParcelableExtra<ResponsePaymentSuccess>("payment_success_data")!!.isReloadPurchaseUsingRewardsSuccess)
        assertEquals(5.0, RewardsEndpoints.balance(account), 0.001)
        assertEquals(30.0, line.balance, 0.001)

        // A second 10.0 reload with only 5.0 left is refused. A dialog shows the message, nothing
        // is started and both amounts stay unchanged.
        val refused = reload10WithRewards()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals("Your rewards balance is not enough for this purchase.", message)
        assertNull(shadowOf(refused).nextStartedActivityForResult)
        assertEquals(5.0, RewardsEndpoints.balance(account), 0.001)
        assertEquals(30.0, line.balance, 0.001)
    }

    /** Runs a repository call; its answer, or the server's refusal. */
    private fun call(request: (ResultCallback) -> Unit): Any? {
        var done = false
        var answer: Any? = null
        request(object : ResultCallback {
            override fun success(obj: Any?) { answer = obj; done = true }
            override fun onError(errorBody: ResponseErrorBody) { answer = errorBody; done = true }
        })
        val end = System.currentTimeMillis() + 10000
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return answer
    }

    @Test
    fun anAddOnAndABillPaidWithRewardsTakeTheBalanceAndAShortOneIsRefused() {
        val login = StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0187654321", false)
        val account = Accounts.find("aina@yes.my")
        val line = account.line("0187654321")
        val repository = MyYes4G.instance.mobileSelfCareRepository
        // The 10.00 add-on leaves 5.0 of balance and appears in the line's add-ons.
        assertTrue(call { repository.purchaseAddonWithRewardsBalance("DATA_BOOSTER_10GB", null, null, "10.00", "DATA_BOOSTER_10GB", it) } is ResponsePaymentSuccess)
        assertEquals(5.0, RewardsEndpoints.balance(account), 0.001)
        assertTrue(line.addOns.any { it.name == "DATA_BOOSTER_10GB" })

        // A 5.00 bill payment uses the last 5.0 and brings the amount due to 94.0. A further 1.00
        // is then refused with the balance message, and the amount due stays at 94.0.
        assertTrue(call { repository.makeBillPaymentWithRewardsBalance(BillPaymentDTO(otherAmount = "5.00", unbilledAmount = "0"), it) } is ResponsePaymentSuccess)
        assertEquals(0.0, RewardsEndpoints.balance(account), 0.001)
        assertEquals(94.0, line.amountDue, 0.001)
        val refused = call { repository.makeBillPaymentWithRewardsBalance(BillPaymentDTO(otherAmount = "1.00", unbilledAmount = "0"), it) } as ResponseErrorBody
        assertEquals("Your rewards balance is not enough for this purchase.", refused.displayErrorMessage)
        assertEquals(94.0, line.amountDue, 0.001)
    }

    /**
     * Saves a cash out of amount with fixed bank details and returns what call returns, a
     * ResponseErrorBody when refused.
     */
    private fun cashOut(tac: String, amount: Double): Any? = call {
        val bank = BankDetailInfo().apply { bankName = "Maybank"; accountNo = "800123456789"; accountName = "Nur Aisyah"; accountNric = "900101145566" }
        MyYes4G.instance.accountRepository.saveCashOutDetails(tac, CashOutPaymentInfo().apply { withdrawalAmount = amount }, bank, it)
    }

    @Test
    fun cashOutChecksTheTacAndTheBalanceAndAPendingOneOpensTheInProgressPopup() {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0189990000", false)
        val account = Accounts.find("0189990000")
        // Requesting the cash-out OTP makes the stub store a TAC for the account, which the test
        // then reads back from CASH_OUT_TACS.
        call { MyYes4G.instance.mobileSelfCareRepository.generateCashOutOtp(it) }
        val tac = RewardsEndpoints.CASH_OUT_TACS[account.yesId]!!
        assertEquals("The TAC you entered is incorrect. Please try again.",
            (cashOut(if (tac == "000000") "111111" else "000000", 5.0) as ResponseErrorBody).displayErrorMessage)
        // With 7.0 in balance a cash out of 8.0 is refused, and the balance is left as it was.
        assertEquals("Your rewards balance is not enough for this purchase.", (cashOut(tac, 8.0) as ResponseErrorBody).displayErrorMessage)
        assertEquals(7.0, RewardsEndpoints.balance(account), 0.001)
        // A 5.0 cash out with the right TAC leaves 2.0. While it is pending, the server reports
        // cashOutAllowed as false.
        cashOut(tac, 5.0)
        assertEquals(2.0, RewardsEndpoints.balance(account), 0.001)
        val info = call { MyYes4G.instance.mobileSelfCareRepository.getCashOutInfoWithRewardsBalance(it) } as ResponsePreviousCashOutDetails
        assertFalse(info.cashOutAllowed)

        val redeem = Robolectric.buildActivity(RewardsRedeemActivity::class.java,
            android.content.Intent(MyYes4G.instance, RewardsRedeemActivity::class.java).putExtra("is_cash_out_enabled_from_server", true)).setup().visible().get()
        // The screen is built with the server's cash-out flag on, and READ_PHONE_STATE is granted
        // before Cash Out is clicked.
        shadowOf(redeem.application).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(AppRunner.clickText(redeem.window.decorView, "Cash Out"))
        var started: android.content.Intent? = null
        val end = System.currentTimeMillis() + 10000
        // Started intents are read until one has a component, so entries without one are skipped.
        // With a cash out pending, that intent must be for the in-progress popup.
        while (started?.component == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            started = shadowOf(redeem).nextStartedActivity
        }
        assertEquals(CashOutInProgressPopupActivity::class.java.name, started!!.component!!.className)
    }
}

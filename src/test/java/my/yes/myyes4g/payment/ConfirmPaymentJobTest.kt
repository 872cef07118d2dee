/*
 * Pays the postpaid bill from the rewards balance: the bill screen's any-amount field and rewards
 * option lead to the confirm screen, and its CONFIRM sends the payment. The stub accounts are then
 * read for the line's amount due and the rewards balance. One test pays once. The other opens two
 * confirm screens on the same balance and checks that only the first payment is taken.
 */
package my.yes.myyes4g.payment

import android.content.Intent
import android.os.Looper
import java.time.Duration
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.payment.ConfirmPaymentActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.clickText
import runner.find
import runner.openStarted
import runner.waitFor
import stubserver.Accounts
import stubserver.RewardsEndpoints

/** The postpaid bill paid with the rewards balance, through the bill screen's rewards option and the confirm payment screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ConfirmPaymentJobTest {

    /** Signed in as aina@yes.my (RM 15.00 of rewards) on her postpaid line; the bill's any amount paid with rewards opens the confirm screen. */
    private fun confirmFromBill(typed: String): ConfirmPaymentActivity {
        signInOnPostpaidLine()
        val bill = Robolectric.buildActivity(BillPaymentActivity::class.java).setup().get()
        waitFor(300) { bill.billDetails != null }
        // Any amount is ticked before typing, so the typed figure is paid and not the outstanding
        // one.
        bill.binding.anyAmountCheckBox.performClick()
        // The currency field reads the digits as cents, so "1000" becomes RM 10.00, as the confirm
        // screen then shows.
        bill.binding.amountInput.setText(typed)
        bill.binding.paymentContent.rewardsOption.performClick()
        // Two seconds of main-looper time pass before Submit, so the tap is not dropped by the
        // screens' guard against taps that come too soon after the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        bill.binding.submitButton.performClick()
        var next: Intent? = null
        waitFor(100) { next = shadowOf(bill).nextStartedActivityForResult?.intent; next != null }
        // The intent that the bill screen started is built into the confirm activity, and the bill
        // screen stays open behind it.
        return openStarted(next!!, ConfirmPaymentActivity::class.java)
    }

    @Test
    fun aBillPaidWithRewardsLowersTheAmountDueAndTheBalance() {
        val confirm = confirmFromBill("1000")
        assertNotNull(find(confirm.window.decorView, "RM 10.00"))
        assertNotNull(find(confirm.window.decorView, "Bill payment using My Rewards balance"))
        clickText(confirm, "CONFIRM")
        var next: Intent? = null
        waitFor(300) { next = shadowOf(confirm).nextStartedActivityForResult?.intent; next != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        val aina = Accounts.find("aina@yes.my")
        // Worked numbers: 99.00 due minus 10.00 paid leaves 89.00, and the 15.00 of rewards minus
        // 10.00 leaves 5.00.
        assertEquals(89.00, aina.line("0187654321").amountDue, 0.001)
        assertEquals(5.00, RewardsEndpoints.balance(aina), 0.001)
    }

    @Test
    fun aBalanceSpentMeanwhileIsRefusedWithTheServersMessage() {
        // Both screens are opened before either confirms, so both see the full 15.00 balance.
        // After the first spends 10.00, only 5.00 is left for the second.
        val first = confirmFromBill("1000")
        val second = confirmFromBill("1000")
        clickText(first, "CONFIRM")
        // Waiting for the first screen's next start makes sure its payment is done before the
        // second screen confirms.
        waitFor(300) { shadowOf(first).nextStartedActivityForResult != null }
        clickText(second, "CONFIRM")
        val refusal = "Your rewards balance is not enough for this purchase."
        // the loading dialog shows first; the refusal's dialog follows the server's answer
        waitFor(300) { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it, refusal) } != null }
        assertNotNull(find(ShadowDialog.getLatestDialog().window!!.decorView, refusal))
        // The amount due reflects one payment of 10.00 only, so the refused second payment took
        // nothing off.
        assertEquals(89.00, Accounts.find("aina@yes.my").line("0187654321").amountDue, 0.001)
    }
}

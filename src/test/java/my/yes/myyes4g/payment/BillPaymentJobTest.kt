package my.yes.myyes4g.payment

import android.content.Intent
import android.os.Looper
import android.view.View
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import runner.clickWallet
import runner.StubbedApp
import runner.find
import stubserver.Accounts
import stubserver.PayEndpoints
import runner.followPage

/** The postpaid line's bill, paid by e-wallet through the payment page; the amount due goes down by what was paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class BillPaymentJobTest {
    private fun waitFor(done: () -> Boolean) = runner.waitFor(300, done = done)

    /** Signed in as aina@yes.my with the postpaid line selected; the bill screen with its bill shown. */
    private fun openBill(): ActivityController<BillPaymentActivity> {
        signInOnPostpaidLine()
        val controller = Robolectric.buildActivity(BillPaymentActivity::class.java).setup()
        waitFor { controller.get().billDetails != null }
        return controller
    }

    /** Any amount (typed as the currency field takes it), e-wallet Boost, pay; the wallet's page address. */
    private fun payByWallet(bill: BillPaymentActivity, typed: String): String? {
        bill.binding.anyAmountCheckBox.performClick()
        bill.binding.amountInput.setText(typed)
        bill.binding.paymentContent.eWalletOption.performClick()
        val toWallets = shadowOf(bill).nextStartedActivityForResult.intent
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, toWallets).setup().get()
        clickWallet(wallets, "Boost") // the logo takes the tap (MultiTypeRecyclerAdapter's e-wallet row)
        shadowOf(bill).receiveResult(toWallets, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        bill.binding.submitButton.performClick()
        var page: Intent? = null
        waitFor { page = shadowOf(bill).nextStartedActivityForResult?.intent; page != null }
        return page?.dataString
    }

    @Test
    fun aBillPaidByEwalletLowersTheAmountDue() {
        val controller = openBill()
        val bill = controller.get()
        assertEquals("99.00", bill.binding.amountText.text.toString()) // the outstanding amount, chosen first
        val page = payByWallet(bill, "4000")!!
        followPage(page, "Pay")
        controller.pause().resume()
        var next: Intent? = null
        waitFor { next = shadowOf(bill).nextStartedActivityForResult?.intent; next != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        assertEquals("BILL", PayEndpoints.ORDERS.values.single().purpose)
        assertEquals(59.00, Accounts.find("aina@yes.my").line("0187654321").amountDue, 0.001)
        // opened again, the bill shows what is left
        val again = Robolectric.buildActivity(BillPaymentActivity::class.java).setup().get()
        waitFor { again.billDetails != null }
        assertEquals("59.00", again.binding.amountText.text.toString())
    }

    @Test
    fun aCancelledPaymentShowsTheFailedScreenAndLeavesTheAmountDue() {
        val controller = openBill()
        followPage(payByWallet(controller.get(), "4000")!!, "Cancel")
        controller.pause().resume()
        var next: Intent? = null
        waitFor { next = shadowOf(controller.get()).nextStartedActivity; next?.component != null } // past the payment page's view intent
        assertEquals(PaymentFailedActivity::class.java.name, next!!.component!!.className)
        assertEquals(99.00, Accounts.find("aina@yes.my").line("0187654321").amountDue, 0.001)
    }

    @Test
    fun anAmountOverRm5000IsNotPaid() {
        val bill = openBill().get()
        assertNull(payByWallet(bill, "600000")) // RM6,000.00
        assertEquals(0.0, bill.totalPayment, 0.0)
        assertEquals(View.VISIBLE, bill.binding.errorView.visibility) // the range error under the amount
        assertTrue(PayEndpoints.ORDERS.isEmpty())
    }
}

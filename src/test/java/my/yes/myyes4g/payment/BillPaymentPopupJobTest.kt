package my.yes.myyes4g.payment

import android.content.Intent
import android.os.Looper
import android.view.View
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.billpayment.BillPaymentPopupActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import runner.followPage
import stubserver.Accounts
import stubserver.PayEndpoints

/**
 * The bill payment popup: the postpaid line's bill with its outstanding amount chosen, paid by the line's
 * usual payment channel (the e-wallet it paid its bill with before) through the wallet's page; the amount due goes
 * down. With no usual channel, Pay opens the full bill payment screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class BillPaymentPopupJobTest {
    private fun waitFor(done: () -> Boolean) = runner.waitFor(300, done = done)

    @After
    fun forget() = PayEndpoints.ORDERS.clear()

    /** Signed in as aina@yes.my with the postpaid line selected; the popup with its bill shown. */
    private fun openPopup(): ActivityController<BillPaymentPopupActivity> {
        signInOnPostpaidLine()
        val controller = Robolectric.buildActivity(BillPaymentPopupActivity::class.java).setup()
        waitFor { controller.get().billDetails != null }
        // a tap comes a moment after the screen opens (the screens ignore taps within a second of the last)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        return controller
    }

    /** A bill of this line paid before by e-wallet: the line's usual channel for its bill. */
    private fun paidBeforeByWallet() {
        val aina = Accounts.find("aina@yes.my")
        PayEndpoints.newOrder(aina, aina.line("0187654321"), "BILL", "Bill payment", 1.0).status = "PAID"
    }

    @Test
    fun thePopupPaysTheOutstandingBillByTheUsualEwallet() {
        paidBeforeByWallet()
        val controller = openPopup()
        val popup = controller.get()
        assertTrue(popup.binding.outstandingCheckbox.isChecked)
        assertEquals(99.0, popup.amount, 0.001)
        assertTrue(popup.isEwalletSelected)
        popup.binding.payButtonLayout.performClick()
        val toWallets = shadowOf(popup).nextStartedActivityForResult.intent
        assertEquals(WalletsTypesPopupActivity::class.java.name, toWallets.component!!.className)
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, toWallets).setup().get()
        clickWallet(wallets, "Boost") // the logo takes the tap (MultiTypeRecyclerAdapter's e-wallet row)
        shadowOf(popup).receiveResult(toWallets, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        var page: Intent? = null
        waitFor { page = shadowOf(popup).nextStartedActivityForResult?.intent; page != null }
        followPage(page!!.dataString!!, "Pay")
        controller.pause().resume()
        var next: Intent? = null
        waitFor { next = shadowOf(popup).nextStartedActivityForResult?.intent; next != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        assertEquals(0.0, Accounts.find("aina@yes.my").line("0187654321").amountDue, 0.001)
    }

    @Test
    fun withoutAUsualChannelPayOpensTheBillPaymentScreenWithTheTypedAmount() {
        val popup = openPopup().get()
        assertFalse(popup.isEwalletSelected)
        popup.binding.anyAmountCheckbox.performClick()
        // more than the rewards balance (RM 15.00), so no method of the popup's own is offered
        popup.binding.amountInput.setText("2000")
        assertEquals(20.0, popup.amount, 0.001)
        popup.binding.payButtonLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(popup).nextStartedActivityForResult.intent
        assertEquals(BillPaymentActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("is_pay_any_amount_selected", false))
        assertEquals("20.00", next.getStringExtra("bill_pay_entered_amount"))
        assertEquals(99.0, Accounts.find("aina@yes.my").line("0187654321").amountDue, 0.001)
    }
}

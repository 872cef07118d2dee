/*
 * Runs the pay-for-others bill payment end to end against the stub server. openBill walks the
 * pay-for-others screen up to Continue on Pay Bill, then builds the bill screen from the intent
 * that was recorded. payByWallet enters an amount, picks an e-wallet through the wallets popup and
 * taps pay; the tests then act on the wallet page and resume the bill screen. Each started screen
 * is built by hand from its recorded intent, and popup results are fed back with receiveResult.
 * The assertions read the stub server's orders and accounts, so the receiver's amount due and the
 * order's payer can be checked after each outcome.
 */
package my.yes.myyes4g.payment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import my.yes.myyes4g.activity.payforothers.QuickPayBillActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.clickWallet
import runner.StubbedApp
import runner.find
import stubserver.Accounts
import stubserver.PayEndpoints
import runner.followPage

/** Another customer's bill, found by his ID document, paid by e-wallet (by a customer or a guest); his amount due goes down. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class QuickPayBillJobTest {
    /**
     * Every wait in this class goes through the runner's waitFor, with 300 as its first argument.
     */
    private fun waitFor(done: () -> Boolean) = runner.waitFor(300, done = done)

    private fun tap(view: View) {
        // Idles 1100 ms first so that the screen's tap guard lets the click through.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        view.performClick()
    }

    private fun laidOut(rv: RecyclerView): RecyclerView {
        // Lays the list out at a fixed size so its rows exist as children before getChildAt is
        // called.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 2000)
        return rv
    }

    /** Signed in as 0189990000 (else a guest, from the pre-login menu): Aina's MyKad checked on the pay-for-others screen, her postpaid line's Pay Bill continued. */
    private fun openBill(signedIn: Boolean = true): ActivityController<QuickPayBillActivity> {
        // A guest skips sign-in and stores no message key; the rest of the walk is the same.
        if (signedIn) {
            val login = StubbedApp.signIn("0189990000", "Secret123")
            PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        }
        val screen = Robolectric.buildActivity(QuickPayActivity::class.java).setup().get()
        tap(screen.requireViewById<View>(R.id.qpSelectType))
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<View>(R.id.qpTypeMykad).performClick()
        screen.requireViewById<TextView>(R.id.qpInput).text = "900101145678"
        tap(screen.requireViewById<View>(R.id.qpVerify))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.qpReceivers) != null }
        // Picks the first listed line in the lookup dialog, which is the receiver's postpaid one.
        laidOut(ShadowDialog.getLatestDialog().requireViewById(R.id.qpReceivers)).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Selects the first option, Pay Bill; Continue then records the start of the bill screen.
        laidOut(screen.requireViewById(R.id.qpOptions)).getChildAt(0).performClick()
        screen.requireViewById<View>(R.id.qpContinue).performClick()
        // The bill screen is built from the recorded intent, so it gets the receiver details extra
        // that the pay-for-others screen put there.
        val controller = Robolectric.buildActivity(QuickPayBillActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup()
        // Waits for the bill to load, because the tests read billDetails straight after.
        waitFor { controller.get().billDetails != null }
        return controller
    }

    /** Any amount (typed as the currency field takes it), e-wallet Boost, pay; the wallet's page address. */
    private fun payByWallet(bill: QuickPayBillActivity, typed: String): String? {
        // Switches to any amount, so the typed value is paid instead of the outstanding amount.
        bill.binding.anyAmountCheckBox.performClick()
        // The currency field reads the digits as cents: 4000 becomes 40.00.
        bill.binding.amountEditText.setText(typed)
        bill.binding.contentBinding.eWalletOption.performClick()
        // The e-wallet option starts the wallets popup for a result. The popup is built from that
        // intent, and its result is handed back as if it had returned.
        val toWallets = shadowOf(bill).nextStartedActivityForResult.intent
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, toWallets).setup().get()
        clickWallet(wallets, "Boost") // the logo takes the tap (MultiTypeRecyclerAdapter's e-wallet row)
        shadowOf(bill).receiveResult(toWallets, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        tap(bill.binding.payButton)
        var page: Intent? = null
        // Each poll takes the newest recorded start and stops once one carries a data address,
        // which is the wallet page's.
        waitFor { page = shadowOf(bill).nextStartedActivity; page?.dataString != null }
        return page?.dataString
    }

    @Test
    fun theReceiversBillPaidByEwalletLowersHisAmountDue() {
        val controller = openBill()
        val bill = controller.get()
        // the receiver's outstanding amount, chosen first
        assertEquals("RM 99.00", bill.billDetails!!.displayTotalOutstandingAmountToBePaid)
        // The amount field shows the same figure without the currency prefix.
        assertEquals("99.00", bill.binding.totalAmountText.text.toString())
        followPage(payByWallet(bill, "4000")!!, "Pay")
        // Pause and resume stand in for coming back from the wallet page; the next screen is only
        // awaited after this.
        controller.pause().resume()
        var next: Intent? = null
        waitFor { next = shadowOf(bill).nextStartedActivityForResult?.intent; next?.component != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        // single() fails unless exactly one order reached the stub server.
        val order = PayEndpoints.ORDERS.values.single()
        assertEquals("0187654321", order.line.msisdn)
        assertEquals(Accounts.find("0189990000"), order.account) // the payer's order
        // 99.00 due minus the 40.00 paid leaves 59.00.
        assertEquals(59.00, Accounts.find("0187654321").line("0187654321").amountDue, 0.001)
    }

    @Test
    fun aGuestsCancelledPaymentShowsTheFailedScreenAndLeavesHisAmountDue() {
        val controller = openBill(signedIn = false)
        // The guest's wallet page is cancelled rather than paid.
        followPage(payByWallet(controller.get(), "4000")!!, "Cancel")
        controller.pause().resume()
        var next: Intent? = null
        // the started screens are read newest first: the bill's and the wallets' starts may still be there
        waitFor { next = shadowOf(controller.get()).nextStartedActivity; next?.component?.className == PaymentFailedActivity::class.java.name }
        assertEquals(PaymentFailedActivity::class.java.name, next!!.component!!.className)
        // Nothing was paid, so the 99.00 due is unchanged.
        assertEquals(99.00, Accounts.find("0187654321").line("0187654321").amountDue, 0.001)
        assertNull(PayEndpoints.ORDERS.values.single().account) // a guest's order
    }

    @Test
    fun noAmountTypeNoPayment() {
        val bill = openBill().get()
        bill.binding.outstandingAmountCheckBox.performClick() // unchecks the outstanding amount chosen first
        tap(bill.binding.payButton)
        shadowOf(Looper.getMainLooper()).idle()
        // With no amount type chosen, the payable amount is zero and no order reaches the server.
        assertEquals(0.0, bill.payableAmount, 0.0)
        assertTrue(PayEndpoints.ORDERS.isEmpty())
    }
}

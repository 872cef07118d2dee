package my.yes.myyes4g.billing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import my.yes.myyes4g.activity.payforothers.QuickPayBillActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.find
import runner.followPage
import stubserver.Accounts
import stubserver.PayEndpoints

/** Job 29: a guest (pre-login menu) pays another customer's bill, found by his MyKad, by e-wallet; his amount due goes down. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class GuestBillPaymentJobTest {
    private fun waitFor(done: () -> Boolean) = runner.waitFor(300, done = done)

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        view.performClick()
    }

    private fun laidOut(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 2000)
        return rv
    }

    @Test
    fun job29_aGuestPaysTheReceiversBill() {
        // not signed in: Aina's MyKad checked, her postpaid line's Pay Bill continued
        val screen = Robolectric.buildActivity(QuickPayActivity::class.java).setup().get()
        tap(screen.requireViewById<View>(R.id.qpSelectType))
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<View>(R.id.qpTypeMykad).performClick()
        screen.requireViewById<TextView>(R.id.qpInput).text = "900101145678"
        tap(screen.requireViewById<View>(R.id.qpVerify))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.qpReceivers) != null }
        laidOut(ShadowDialog.getLatestDialog().requireViewById(R.id.qpReceivers)).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        laidOut(screen.requireViewById(R.id.qpOptions)).getChildAt(0).performClick()
        screen.requireViewById<View>(R.id.qpContinue).performClick()
        val controller = Robolectric.buildActivity(QuickPayBillActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup()
        val bill = controller.get()
        waitFor { bill.billDetails != null }
        assertEquals("RM 99.00", bill.billDetails!!.displayTotalOutstandingAmountToBePaid)
        // RM 40.00 of it by e-wallet Boost, paid on the wallet's page
        bill.binding.anyAmountCheckBox.performClick()
        bill.binding.amountEditText.setText("4000")
        bill.binding.contentBinding.eWalletOption.performClick()
        val toWallets = shadowOf(bill).nextStartedActivityForResult.intent
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, toWallets).setup().get()
        waitFor { find(wallets.window.decorView, "Boost") != null }
        (find(wallets.window.decorView, "Boost")!!.parent as View).performClick()
        shadowOf(bill).receiveResult(toWallets, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        tap(bill.binding.payButton)
        var page: Intent? = null
        waitFor { page = shadowOf(bill).nextStartedActivity; page?.dataString != null }
        followPage(page!!.dataString!!, "Pay")
        controller.pause().resume()
        var next: Intent? = null
        waitFor { next = shadowOf(bill).nextStartedActivityForResult?.intent; next?.component != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        assertNull(PayEndpoints.ORDERS.values.single().account) // a guest's order
        assertEquals(59.00, Accounts.find("0187654321").line("0187654321").amountDue, 0.001)
    }
}

/*
 * Reaches the increase-credit screen as a deep link would. It signs in as the postpaid traveller
 * and loads the dashboard so the account status is stored. It then runs the deep-link parser
 * activity with the link and builds whatever screen that parser starts. Tests type an amount,
 * choose a payment method, submit, and drive the stub payment page. Resuming the screen then makes
 * it read the outcome. Checks cover the stub's credit limit and order records, the total text, and
 * the screen's validation: 5050 shows the limit error, 175 shows no error but counts as zero, and
 * 200 passes.
 */
package my.yes.myyes4g.icl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.icl.payEwallet
import my.yes.myyes4g.activity.icl.payM2u
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.clickWallet
import runner.StubbedApp
import stubserver.Accounts
import stubserver.PayEndpoints
import stubserver.RoamingPassEndpoints
import unnamed.SessionManager
import runner.followPage

/** The increaseCreditLimit link opens the screen for a postpaid line; the amount paid raises the line's credit limit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class IncreaseCreditJobTest {
    /**
     * Up to 100 rounds of idling the main looper, checking, then sleeping 50 ms. It returns
     * without failing on timeout, so the caller's assertion reports the miss.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Depth-first search in child order for a TextView whose text equals the given string exactly.
     * It returns the first match, or null.
     */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Signed in as the postpaid traveller (his own YES ID), the dashboard loaded; the link, opened as the system would. */
    private fun open(): ActivityController<IncreaseCreditActivity> {
        // Same sign-in, message key and YES ID selection as the popup tests, so the dashboard can
        // store plan_account_status.
        val login = StubbedApp.signIn(RoamingPassEndpoints.TRAVELLER, "Travel123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId(RoamingPassEndpoints.TRAVELLER, false)
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        waitFor { PrefUtils.readString(MyYes4G.instance, "plan_account_status").isNotEmpty() }
        // The parser activity is referred to by class name and loaded with Class.forName.
        val parse = "my.yes.myyes4g.activity.common.ParseDeepLinkActivity"
        @Suppress("UNCHECKED_CAST")
        val deepLink = Robolectric.buildActivity(Class.forName(parse) as Class<Activity>,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/nativescreen?screen_name=increaseCreditLimit"))
                .setClassName(MyYes4G.instance, parse)).setup().get()
        var started: Intent? = null
        waitFor {
            generateSequence { shadowOf(deepLink).nextStartedActivity }
                .firstOrNull { it.component?.className == IncreaseCreditActivity::class.java.name }?.let { started = it }
            started != null
        }
        // Built from the intent the parser started, so the screen receives whatever extras the
        // parser put on it.
        return Robolectric.buildActivity(IncreaseCreditActivity::class.java, started!!).setup()
    }

    private fun pay(screen: IncreaseCreditActivity): String {
        // Moves the looper clock 2 seconds so the submit click is not swallowed by the double-tap
        // guard.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // past the double-tap guard
        screen.binding.submitPanel.performClick()
        var page: Intent? = null
        // Waits until a started intent carries a data URI, which is the payment page address
        // returned to the caller.
        waitFor { page = shadowOf(screen).nextStartedActivity; page?.dataString != null }
        return page!!.dataString!!
    }

    @Test
    fun anAmountPaidByEwalletRaisesTheCreditLimit() {
        val controller = open()
        val screen = controller.get()
        screen.binding.amountInput.setText("150")
        // The total is formatted with two decimals: "150" gives "150.00".
        assertEquals("150.00", screen.binding.totalPaymentText.text.toString())
        screen.binding.paymentLayout.payEwallet.performClick()
        // The e-wallet choice starts the wallets popup for a result. The test builds that popup
        // itself from the recorded intent.
        val toWallets = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(WalletsTypesPopupActivity::class.java.name, toWallets.component!!.className)
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, toWallets).setup().get()
        clickWallet(wallets, "Boost") // the logo takes the tap (MultiTypeRecyclerAdapter's e-wallet row)
        // Hands the wallets popup's result code and intent back to the screen, as the system would
        // on its return.
        shadowOf(screen).receiveResult(toWallets, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        followPage(pay(screen), "Pay")
        // Pause and resume trigger the screen's status check after the page.
        controller.pause().resume()
        var next: Intent? = null
        waitFor { next = shadowOf(screen).nextStartedActivityForResult?.intent; next?.component != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        val line = Accounts.find(RoamingPassEndpoints.TRAVELLER).lines[0]
        // 650 is the starting 500 plus the 150 paid. Exactly one order exists, and it is tagged
        // ICL.
        assertEquals(650.0, PayEndpoints.creditLimit(line), 0.001)
        assertEquals("ICL", PayEndpoints.ORDERS.values.single().purpose)
    }

    @Test
    fun onlyMultiplesOf50UpTo5000ArePaid() {
        val screen = open().get()
        screen.binding.paymentLayout.payM2u.performClick()
        screen.binding.amountInput.setText("5050")
        assertEquals(View.VISIBLE, screen.binding.errorView.visibility)
        assertEquals(0.0, screen.creditAmount, 0.0)
        screen.binding.amountInput.setText("175")
        assertEquals(View.GONE, screen.binding.errorView.visibility)
        assertEquals(0.0, screen.creditAmount, 0.0)
        assertTrue(!screen.validatePayment())
        screen.binding.amountInput.setText("200")
        assertTrue(screen.validatePayment())
        // Maybank2u pays on the dynamic payment page; a cancelled payment leaves the limit and declines
        val page = pay(screen)
        // Paying by bank app opens the stub's dynamic payment page, whose URL starts with that
        // server path.
        assertTrue(page.startsWith(StubbedApp.server.url("/mobileapp/dynamicPayment?params=")))
        followPage(page, "Cancel")
        assertEquals(500.0, PayEndpoints.creditLimit(Accounts.find(RoamingPassEndpoints.TRAVELLER).lines[0]), 0.001)
        // After Cancel the limit stays at 500 and the single order is FAILED.
        assertEquals("FAILED", PayEndpoints.ORDERS.values.single().status)
    }

    @Test
    fun anEmptiedAmountShowsNoTotalAndNoLimitError() {
        val screen = open().get()
        screen.binding.amountInput.setText("150")
        // Clearing the field resets the total to "0.00" rather than keeping the last value.
        screen.binding.amountInput.setText("")
        assertEquals("0.00", screen.binding.totalPaymentText.text.toString())
        screen.binding.amountInput.setText("5050")
        screen.binding.amountInput.setText("")
        // Clearing after an over-limit amount also hides the limit error.
        assertEquals(View.GONE, screen.binding.errorView.visibility)
    }

    /** Maybank2u declined on the payment page: back on the screen, the status check says the payment was declined. */
    @Test
    fun aDeclinedPaymentSaysItWasDeclined() {
        val controller = open()
        val screen = controller.get()
        screen.binding.paymentLayout.payM2u.performClick()
        screen.binding.amountInput.setText("200")
        followPage(pay(screen), "Cancel")
        controller.pause().resume()
        // Only an AlertDialog counts, so the wait ends on the dialog holding the declined message.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals("Your payment was declined.",
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}

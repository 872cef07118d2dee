/*
 * Checks roaming being turned on through a deposit for a line that owes one. depositScreen goes
 * from the rates screen to Japan's details and books a pass three days ahead. It confirms the
 * deposit dialog and returns the controller of the payment screen. payOnPage picks the bank
 * option, submits, and returns the payment page address from the started view intent. The tests
 * drive that page with followPage, then pause and resume the screen. Results are read from the
 * stub's state: roaming on, deposit paid and order status.
 */
package my.yes.myyes4g.roaming

import android.os.Looper
import android.view.View
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.RoamingDepositPaymentActivity
import my.yes.myyes4g.activity.yesroam.RoamingRateDetailsActivity
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import my.yes.myyes4g.preferences.PrefUtils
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
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.followPage
import runner.openStarted
import runner.waitFor
import stubserver.PayEndpoints
import stubserver.RoamingPassEndpoints
import unnamed.DateFormatter
import unnamed.SessionManager

/**
 * Roaming on with a deposit: a line that owes a roaming deposit books a pass, is asked for the deposit, pays it on the
 * payment page and has roaming turned on; a cancelled payment leaves roaming off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RoamingDepositJobTest {
    /**
     * The line that owes the roaming deposit in the stub.
     */
    private val line = "0189990000"

    /** Signed in as the line owing the deposit, from Japan's pass booked for a date to the deposit's payment screen. */
    private fun depositScreen(): ActivityController<RoamingDepositPaymentActivity> {
        val login = StubbedApp.signIn(line, "Secret123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId(line, false)
        val rates = Robolectric.buildActivity(RoamingRatesActivity::class.java).setup().get()
        // Waits for the rates, then opens Japan's details directly, without a click.
        waitFor { rates.filteredRates.value.isNotEmpty() }
        rates.openRateDetails(rates.filteredRates.value["Japan"])
        waitFor { shadowOf(rates).peekNextStartedActivity() != null }
        val details = openStarted(shadowOf(rates).nextStartedActivity, RoamingRateDetailsActivity::class.java)
        // The binding field is cast to View to reach its visibility and click.
        waitFor { (details.binding.submitButton as View).visibility == View.VISIBLE }
        (details.binding.submitButton as View).performClick()
        waitFor { shadowOf(details).peekNextStartedActivity() != null }
        val purchase = openStarted(shadowOf(details).nextStartedActivity, PurchaseYesRoamActivity::class.java)
        waitFor { purchase.passDetails != null }
        // Three days ahead, in the date format the input takes.
        purchase.binding.startDateInput.setText(DateFormatter.format(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L, "dd/MM/yyyy"))
        purchase.binding.startTimeInput.setText("09:30")
        // Moves the clock 2 s before confirm, as each flow here does before a submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        purchase.binding.confirmButton.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<android.widget.TextView>(R.id.text_tin_message)!!.text.contains("A roaming deposit of RM 50.00"))
        dialog.findViewById<View>(R.id.btnRoamDialogConfirm)!!.performClick()
        // The payment screen is started for a result. The RESULT_OK set when it finishes is what
        // the first test checks.
        val toDeposit = shadowOf(purchase).nextStartedActivityForResult.intent
        assertEquals(RoamingDepositPaymentActivity::class.java.name, toDeposit.component!!.className)
        // The controller is returned, not just the activity, so tests can pause and resume the
        // screen.
        val controller = Robolectric.buildActivity(RoamingDepositPaymentActivity::class.java, toDeposit).setup()
        assertEquals("50.00", controller.get().binding.amountText.text.toString())
        return controller
    }

    /** Pays by Maybank2u: the app opens the payment page, whose address it returns. */
    private fun payOnPage(screen: RoamingDepositPaymentActivity): String {
        screen.binding.paymentContent.m2uRadio.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.binding.submitButton.performClick()
        var page: String? = null
        // The lambda stores the started intent's data string in page and stops once it is set.
        waitFor { page = shadowOf(screen).nextStartedActivity?.dataString; page != null }
        // The address must be the stub server's payment page with its parameters.
        assertTrue(page!!.startsWith(StubbedApp.server.url("/mobileapp/dynamicPayment?params=")))
        return page!!
    }

    @Test
    fun aDepositPaidOnThePaymentPageTurnsRoamingOn() {
        val controller = depositScreen()
        val screen = controller.get()
        followPage(payOnPage(screen), "Pay")
        // Pausing and resuming stands for leaving for the page and coming back. The screen's
        // outcome shows only after that.
        controller.pause().resume()
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // The screen finishes with RESULT_OK for the purchase screen that started it.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(RoamingPassEndpoints.ROAMING_ON.contains(line))
        assertTrue(RoamingPassEndpoints.DEPOSIT_PAID.contains(line))
    }

    @Test
    fun aCancelledDepositPaymentLeavesRoamingOff() {
        val controller = depositScreen()
        val screen = controller.get()
        // Without a method nothing is sent (the started-screen record is shared: what is in it came before).
        while (shadowOf(screen).nextStartedActivity != null) {
        }
        // Moves the clock 2 s so the submit below is not held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.binding.submitButton.performClick()
        // No method is chosen, so the submit starts nothing.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        followPage(payOnPage(screen), "Cancel")
        controller.pause().resume()
        // A cancelled payment shows a dialog and leaves the screen open.
        waitFor { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        assertFalse(screen.isFinishing)
        assertFalse(RoamingPassEndpoints.ROAMING_ON.contains(line))
        // The stub's last order is marked FAILED.
        assertEquals("FAILED", PayEndpoints.ORDERS.values.last().status)
    }
}

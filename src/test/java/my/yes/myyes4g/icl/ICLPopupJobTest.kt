/*
 * Opens the credit-limit popup directly and pays through the bank option, after a sign-in and a
 * dashboard load that store the account's plan status. It then follows the stub's payment page
 * with Pay or Cancel. The outcome checked is the stub server's credit limit for the traveller's
 * first line. It is 500 when the payment is declined and 650 after 150 is paid.
 */
package my.yes.myyes4g.icl

import android.content.Intent
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.shop.ICLPopupActivity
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
import runner.StubbedApp
import runner.clickText
import runner.followPage
import runner.waitFor
import stubserver.Accounts
import stubserver.PayEndpoints
import stubserver.RoamingPassEndpoints
import unnamed.SessionManager

/** Increasing the credit limit through its popup (nothing in the app starts it): an amount paid by FPX raises the credit limit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ICLPopupJobTest {
    /** Signed in as the postpaid traveller, the popup opened; [amount] typed, FPX with the first bank, Pay now: the payment page. */
    private fun payByFpx(amount: String): Pair<ActivityController<ICLPopupActivity>, String> {
        val login = StubbedApp.signIn(RoamingPassEndpoints.TRAVELLER, "Travel123")
        // signIn returns the login JSON, and its messageKey is stored under the "message_key"
        // preference.
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId(RoamingPassEndpoints.TRAVELLER, false)
        // The dashboard is built only for its side effect of storing plan_account_status. The wait
        // below polls until that value is non-empty.
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        waitFor { PrefUtils.readString(MyYes4G.instance, "plan_account_status").isNotEmpty() }
        val controller = Robolectric.buildActivity(ICLPopupActivity::class.java).setup()
        val popup = controller.get()
        // Drains the intents the popup started on launch, so that the read after Pay now returns
        // only the payment page.
        while (shadowOf(popup).nextStartedActivity != null) {
        }
        popup.binding.inputField.editText.setText(amount)
        popup.binding.paymentSection.fpxCheckBox.performClick()
        // Waits for at least two banks, since index 1 is selected next.
        waitFor { popup.bankList.size > 1 }
        popup.binding.paymentSection.bankSpinner.spinnerView.setSelection(1)
        waitFor { popup.selectedBank != null }
        clickText(popup, "Pay now")
        var page: Intent? = null
        // Keeps reading started intents until one carries a data URI, the payment page's address.
        waitFor { page = shadowOf(popup).nextStartedActivity; page?.dataString != null }
        return controller to page!!.dataString!!
    }

    @Test
    fun anAmountPaidByFpxRaisesTheCreditLimit() {
        val (controller, page) = payByFpx("150")
        val popup = controller.get()
        assertEquals("150.00", popup.binding.totalText.text.toString())
        followPage(page, "Pay")
        controller.pause().resume()
        waitFor { popup.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(popup).resultCode)
        // 650 is the starting limit of 500 plus the 150 paid.
        assertEquals(650.0, PayEndpoints.creditLimit(Accounts.find(RoamingPassEndpoints.TRAVELLER).lines[0]), 0.001)
    }

    /** Over RM5,000 is no amount; a payment cancelled on the page is declined: the popup says so and the limit stays. */
    @Test
    fun aDeclinedPaymentLeavesTheLimit() {
        val (controller, page) = payByFpx("100")
        val popup = controller.get()
        // 5050 is over the 5000 ceiling, so the amount drops to 0 and the total reads "0.00". The
        // page opened for 100 is then cancelled.
        popup.binding.inputField.editText.setText("5050")
        assertEquals(0.0, popup.amount, 0.0)
        assertEquals("0.00", popup.binding.totalText.text.toString())
        followPage(page, "Cancel")
        // Pausing and resuming makes the popup check the payment outcome, as it would on return
        // from the page.
        controller.pause().resume()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(runner.find(ShadowDialog.getLatestDialog().window!!.decorView, "Your payment was declined.") != null)
        // On a decline the popup stays open and shows the dialog.
        assertTrue(!popup.isFinishing)
        assertEquals(500.0, PayEndpoints.creditLimit(Accounts.find(RoamingPassEndpoints.TRAVELLER).lines[0]), 0.001)
    }
}

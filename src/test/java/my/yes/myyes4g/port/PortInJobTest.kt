/*
 * Tests the port-in form reached from the dashboard's quick access menu. In the first test, a
 * number of another network is verified, a line of the account is chosen in a dialog, and the
 * request is confirmed and sent. The stub's stored request is then found through the porting
 * status screens. A second test checks that numbers the server refuses leave the form unverified
 * and start no confirm screen.
 */
package my.yes.myyes4g.port

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.mnp.CheckPortingStatusVerifyDetailsActivity
import my.yes.myyes4g.port.PortSteps.assertShows
import my.yes.myyes4g.port.PortSteps.await
import my.yes.myyes4g.port.PortSteps.clickInDialog
import my.yes.myyes4g.port.PortSteps.dashboard
import my.yes.myyes4g.port.PortSteps.next
import my.yes.myyes4g.port.PortSteps.open
import my.yes.myyes4g.port.PortSteps.quickAccess
import my.yes.myyes4g.port.PortSteps.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import stubserver.PortingEndpoints


/** From the dashboard's "Switch to Yes", a number of another network is ported in on a YES line. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PortInJobTest {
    /** Signs in as aina@yes.my, then the dashboard's "Switch to Yes" and the welcome screen's first option. */
    private fun portInForm(): Activity {
        // Signs in and waits for two listed lines, then opens the quick access entry tagged
        // switch_to_yes.
        val welcome = quickAccess(dashboard("aina@yes.my", "Passw0rd!", 2), "switch_to_yes", "MnpWelcomeActivity")
        assertTrue(AppRunner.clickText(welcome.window.decorView, "Switch to Yes"))
        return open(next(welcome, "MnpSwitchToYesActivity"))
    }

    private fun verify(form: Activity, number: String) {
        // Types the number and presses the verify card; the server's answer shows up later on the
        // form.
        form.findViewById<TextView>(R.id.etMnpNumber)!!.text = number
        form.findViewById<View>(R.id.cardMnpVerify)!!.performClick()
    }

    @Test
    fun aNumberOfAnotherNetworkIsPortedInAndItsRequestShowsInPortingStatus() {
        val form = portInForm()
        verify(form, "0198765432")
        await { shows(form, "Operator verified : Celcom") }
        form.findViewById<View>(R.id.cardMnpYesLine)!!.performClick()
        // The condition is never true, so this only runs the looper for 300 ms while the line
        // chooser opens.
        await(300) { false }
        // Picks the line in the chooser; the form must then show it.
        clickInDialog("0187654321")
        assertShows(form, "0187654321")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // a second click within a second is ignored
        form.findViewById<View>(R.id.layoutMnpSubmit)!!.performClick()
        // Submitting asks for confirmation in a dialog before the confirm screen starts.
        clickInDialog("Confirm")
        val confirm = open(next(form, "MnpSwitchToYesConfirmActivity"))
        assertShows(confirm, "Operator : Celcom", "0198765432", "0187654321")
        confirm.findViewById<View>(R.id.layoutPay)!!.performClick()
        val success = open(next(confirm, "MnpSwitchToYesSuccessActivity"))
        // The stub's newest request, last in its list, is the one just sent; its reference ID is
        // part of the success text.
        val request = PortingEndpoints.REQUESTS.last()
        assertEquals("0198765432", request.portInNumber)
        assertShows(success, "0198765432",
            "Your request ${request.referenceId} to port in 0198765432 from CELCOM has been sent.")

        // Porting Status with the number and the owner's ID lists the request, which opens its details.
        val check = Robolectric.buildActivity(CheckPortingStatusVerifyDetailsActivity::class.java).setup().visible().get()
        check.findViewById<TextView>(R.id.etPortingNumber)!!.text = "0198765432"
        check.findViewById<TextView>(R.id.etSecurityId)!!.text = "900101145678" // typed without the dashes the account holds
        check.findViewById<View>(R.id.tvSubmitPortingStatus)!!.performClick()
        val history = open(next(check, "CheckPortingStatusHistoryActivity"))
        // The history screen loads its entries after opening, so the reference line is awaited
        // first.
        await { shows(history, "Porting ID : ${request.referenceId}") }
        assertShows(history, "Operator Celcom", "IN PROGRESS")
        assertTrue(AppRunner.clickText(history.window.decorView, "IN PROGRESS"))
        val details = open(next(history, "CheckPortingStatusDetailsActivity"))
        assertShows(details, "0198765432", "Port-in request")
    }

    /** A number of this network (or of none) is refused with the server's message, and the form stays unverified. */
    @Test
    fun aNumberNotOfAnotherNetworkShowsTheServersMessage() {
        val form = portInForm()
        verify(form, "0181112222")
        await { shows(form, "0181112222 is already a Yes number.") }
        verify(form, "0151234567")
        await { shows(form, "0151234567 is not a number of another Malaysian network that can be ported in.") }
        // The verify label still showing means the form did not become verified.
        assertShows(form, "Verify")
        form.findViewById<View>(R.id.layoutMnpSubmit)!!.performClick()
        // generateSequence pops recorded starts until none is left; none of them may be a Confirm
        // screen.
        assertTrue(generateSequence { shadowOf(form).nextStartedActivity }.none { it.component?.className?.contains("Confirm") == true })
    }
}

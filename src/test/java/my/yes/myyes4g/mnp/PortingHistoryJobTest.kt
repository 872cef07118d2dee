package my.yes.myyes4g.mnp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import my.yes.myyes4g.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import stubserver.PortingEndpoints

/** The porting status check lists the requests; a request opens its details; a rejected one is resubmitted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PortingHistoryJobTest {
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Whether the screen shows each text (the runner prints a view's text after its id name). */
    private fun shows(activity: Activity, vararg text: String): Boolean {
        val shown = AppRunner.screenTexts(activity.window.decorView)
        return text.all { t -> shown.any { it == t || it.endsWith(": $t") } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().visible().get()

    /** From the pre-login menu to the history of the number's port-in requests. */
    private fun history(number: String, securityId: String): Activity {
        val check = my.yes.myyes4g.port.PortSteps.portingStatusChecked(number, securityId)
        var started: Intent? = null
        await { started = shadowOf(check).nextStartedActivity; started != null }
        val history = open(started!!)
        await { shows(history, "Porting ID : MNP20261205003") }
        return history
    }

    @Test
    fun historyListsTheRequestsAndARejectedOneIsResubmitted() {
        val history = history("0167778888", "A12345678")
        assertTrue(shows(history, "Operator Digi", "Porting ID : MNP20261120007", "REJECTED", "SUCCESS"))
        assertTrue(AppRunner.clickText(history.window.decorView, "REJECTED"))
        val detailsIntent = shadowOf(history).nextStartedActivity
        val details = open(detailsIntent)
        assertTrue(shows(details, "Port-in request rejected", "The ID given does not match the donor operator's record.",
            "Check the ID with your current operator, then resubmit the request.", "Resubmit request", "Go with a Yes number"))
        assertFalse(shows(details, "Log in with this number"))
        assertTrue(AppRunner.clickText(details.window.decorView, "Resubmit request"))
        await { PortingEndpoints.REQUESTS.any { it.portStatus == "RESUBMITTED" } }
        // The answer's dialog (with its OK button), not the loading dialog that may still show.
        await { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(android.R.id.button1) != null } == true }
        assertEquals("RESUBMITTED", PortingEndpoints.REQUESTS.first { it.referenceId == "MNP20261120007" }.portStatus)
        ShadowDialog.getLatestDialog()!!.findViewById<View>(android.R.id.button1)!!.performClick()
        assertTrue(details.isFinishing)
        // The history reads the details' answer and reloads the list.
        shadowOf(history).receiveResult(detailsIntent, Activity.RESULT_OK, shadowOf(details).resultIntent)
        await { shows(history, "RESUBMITTED") }
        assertTrue(shows(history, "RESUBMITTED"))
    }

    /** A request that went through shows as successful, and a guest is offered to log in with the number. */
    @Test
    fun successfulRequestOffersTheLogin() {
        val history = history("0167778888", "A12345678")
        assertTrue(AppRunner.clickText(history.window.decorView, "SUCCESS"))
        val details = open(shadowOf(history).nextStartedActivity)
        assertTrue(shows(details, "SUCCESS", "Port-in request", "Log in with this number"))
        assertFalse(shows(details, "Resubmit request"))
        assertTrue(AppRunner.clickText(details.window.decorView, "Log in with this number"))
        assertTrue(shadowOf(details).resultIntent.getBooleanExtra("is_redirect_to_login", false))
    }
}

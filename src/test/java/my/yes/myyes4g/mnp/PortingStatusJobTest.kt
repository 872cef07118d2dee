/*
 * These Robolectric tests cover the porting status check reached from the pre-login menu.
 * PortSteps.portingStatusChecked submits a number and security ID and returns the check screen.
 * The tests then poll the main looper until the screen either starts the history activity or shows
 * a message. A known pair carries the stub's status list as a parcelable extra. An unknown pair
 * shows the server's message in a snackbar and starts nothing.
 */
package my.yes.myyes4g.mnp

import android.content.Intent
import android.os.Looper
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp

/** The pre-login menu opens the porting status check; the number and security ID bring the stub's port-in requests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PortingStatusJobTest {
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        // Polls for up to ten seconds, sleeping 20 ms and draining the main looper each pass, so
        // the server's answer gets handled.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun detailsShowTheStatusOfThePortInRequests() {
        // The number is given with a dash and a space, and the ID in lower case, yet the stub
        // still finds the requests. The number extra below keeps the typed form.
        val screen = my.yes.myyes4g.port.PortSteps.portingStatusChecked("016-777 8888", "a12345678")
        var history: Intent? = null
        // Saved inside the lambda because each read consumes the started intent.
        await { history = shadowOf(screen).nextStartedActivity; history != null }
        assertEquals("my.yes.myyes4g.activity.mnp.CheckPortingStatusHistoryActivity", history!!.component!!.className)
        val status = history!!.getParcelableExtra<ResponseGetMnpStatus>("mnp_status_details")!!
        // The requests come in the stub's order, the rejected one first, each as a (reference ID,
        // status) pair.
        assertEquals(listOf("MNP20261120007" to "REJECTED", "MNP20261205003" to "SUCCESS"),
            status.numberPortStatusDetailList!!.map { it.referenceId to it.portStatus })
        assertEquals("016-777 8888", history!!.getStringExtra("mnp_porting_number"))
    }

    @Test
    fun unknownDetailsShowTheServersMessage() {
        val screen = my.yes.myyes4g.port.PortSteps.portingStatusChecked("0123456789", "WRONGID")
        // The runner's text for a view starts with its id name and a colon, so the snackbar's text
        // is matched with that prefix.
        val message = "snackbar_text: We could not find a porting request for 0123456789 with this security ID. Please check them and try again."
        await { AppRunner.screenTexts(screen.window.decorView).contains(message) }
        assertTrue(AppRunner.screenTexts(screen.window.decorView).contains(message))
        // Checked after the message has appeared, so no history screen was started by the time the
        // answer was handled.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}

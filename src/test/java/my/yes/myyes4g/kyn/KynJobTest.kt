/*
 * Walks the SIM status flow under Robolectric. It opens the start screen, chooses manual entry,
 * types a serial and presses Next. The result is either a result screen started with the stub
 * server's answer or an error dialog. Started activities are only recorded by the shadow, so each
 * next screen is built by hand from the recorded intent. Three serials cover an active SIM, one
 * not yet activated, and one the server does not know.
 */
package my.yes.myyes4g.kyn

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.kyn.KynActivity
import my.yes.myyes4g.activity.kyn.KynSimCardManualEntryActivity
import my.yes.myyes4g.activity.kyn.KynSuccessFailedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp

/** SIM status by serial number, typed by hand. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class KynJobTest {

    /**
     * Polls for at most 10 seconds, idling the main looper every 20 ms so the server reply posted
     * to the main thread is handled. It returns quietly on timeout.
     */
    private fun awaitServer(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Advances the looper clock 2 seconds before every click, the same step the other tests take
     * to get past the double-tap guard.
     */
    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
    }

    /** Opens SIM status, chooses manual entry, types the serial and presses Next. */
    private fun enterSerial(serial: String): KynSimCardManualEntryActivity {
        val kyn = Robolectric.buildActivity(KynActivity::class.java).setup().get()
        click(kyn.findViewById<View>(R.id.layoutManualEntry)!!)
        // The manual entry screen is only recorded as an intent. It is built from that intent on
        // the next lines.
        val manualIntent = shadowOf(kyn).nextStartedActivity
        assertEquals(KynSimCardManualEntryActivity::class.java.name, manualIntent.component!!.className)
        val manual = Robolectric.buildActivity(KynSimCardManualEntryActivity::class.java, manualIntent).setup().get()
        manual.findViewById<TextView>(R.id.manualEntryInput)!!.text = serial
        click(manual.findViewById<View>(R.id.nextButton)!!)
        return manual
    }

    @Test
    fun activeSimShowsItsYesNumber() {
        val manual = enterSerial("8960120000000000011")
        var result: Intent? = null
        // Waits until the manual entry screen starts the result screen after the server replies.
        awaitServer { result = shadowOf(manual).nextStartedActivity; result != null }
        assertEquals(KynSuccessFailedActivity::class.java.name, result!!.component!!.className)
        val screen = Robolectric.buildActivity(KynSuccessFailedActivity::class.java, result).setup().get()
        assertEquals("0181234567", screen.binding.msisdnText.text.toString())
        assertEquals("Your SIM is active", screen.binding.titleText.text.toString())
        assertEquals(View.VISIBLE, screen.binding.cardContainer.visibility)
    }

    @Test
    fun simNotYetActivatedOffersActivation() {
        val manual = enterSerial("8960120000000000029")
        var result: Intent? = null
        awaitServer { result = shadowOf(manual).nextStartedActivity; result != null }
        val screen = Robolectric.buildActivity(KynSuccessFailedActivity::class.java, result).setup().get()
        // A SIM not yet activated shows the failure section while still showing its number.
        assertEquals(View.VISIBLE, screen.binding.failureSection.visibility)
        assertEquals("0187654321", screen.binding.msisdnText.text.toString())
    }

    @Test
    fun unknownSerialShowsTheServersMessage() {
        val manual = enterSerial("8960129999999999999")
        // An unknown serial ends in an AlertDialog with the server's message, not a result screen.
        awaitServer { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("We could not find a SIM card with serial number 8960129999999999999. Please check the number and try again.",
            message!!.text.toString())
        // No screen is started for an unknown serial.
        assertFalse(shadowOf(manual).nextStartedActivity != null)
    }
}

/*
 * Drives the call-back booking screen under Robolectric against the stub server. A dashboard is
 * set up so the signed-in account loads into the session. The booking screen then loads its slot
 * list, and a slot is picked by laying out the list and clicking a row. The confirm tap starts the
 * success screen for a result, and that result decides whether the booking screen finishes. Each
 * test clears the session's accounts afterwards.
 */
package my.yes.myyes4g.support

import android.app.Activity
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.ScheduleACallBackActivity
import my.yes.myyes4g.SuccessScheduleCallBackActivity
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import org.junit.After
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
import runner.StubbedApp
import stubserver.SupportEndpoints
import unnamed.SessionManager

/** A call back with an agent: the free slots of the next day, one booked for the signed-in line, its confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ScheduleCallbackJobTest {
    @After
    fun forget() {
        // The session singleton outlives one test, and open() waits for this list to become
        // non-empty. Without clearing it, an entry left by an earlier test would let open() carry
        // on before the dashboard has loaded.
        SessionManager.getInstance().accounts.clear()
    }

    /**
     * Delegates to the shared runner.waitFor with a 100 ms step and the extra argument 200; the
     * polling itself is done there.
     */
    private fun waitFor(done: () -> Boolean) = runner.waitFor(200, step = Duration.ofMillis(100), done = done)

    /** Signed in as 0189990000; the screen with its slots shown. */
    private fun open(): ScheduleACallBackActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        // The dashboard is built first because it loads the signed-in accounts into the session.
        // The booking screen is opened only after that list fills.
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        waitFor { SessionManager.getInstance().accounts.isNotEmpty() }
        val screen = Robolectric.buildActivity(ScheduleACallBackActivity::class.java).setup().get()
        // Waits until the slot adapter reports at least one row, so callers never read or click
        // slots before the slot request has answered. A missing adapter counts as zero.
        waitFor { (slots(screen).adapter?.itemCount ?: 0) > 0 }
        return screen
    }

    private fun slots(screen: Activity) = screen.findViewById<RecyclerView>(R.id.rvCallbackSlots)!!

    private fun pick(screen: Activity, position: Int) {
        val list = slots(screen)
        // A RecyclerView that was never measured and laid out binds no view holders, so
        // findViewHolderForAdapterPosition would return null. Laying it out at 1080 by 1920 binds
        // the rows that fit.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The !! makes a position without a bound row fail the test at once instead of silently
        // clicking nothing.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aSlotIsBookedAndConfirmed() {
        val screen = open()
        // The morning option is checked when the screen opens, and it offers three slots.
        assertTrue(screen.findViewById<RadioButton>(R.id.rbCallbackMorning)!!.isChecked)
        assertEquals(3, slots(screen).adapter!!.itemCount)
        val confirm = screen.findViewById<TextView>(R.id.tvCallbackConfirm)!!
        // Confirm stays disabled until a slot is picked, and picking one enables it.
        assertFalse(confirm.isEnabled)
        // Position 1 is the second morning slot; the stub later records it with a 10:00 time.
        pick(screen, 1)
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        var next: android.content.Intent? = null
        // (a permission request may come first)
        waitFor {
            // Drains every intent the screen started for a result and keeps the first one that
            // names a component. This skips an implicit request started ahead of the success
            // screen.
            next = generateSequence { shadowOf(screen).nextStartedActivityForResult?.intent }.firstOrNull { it.component != null }
            next != null
        }
        assertEquals(SuccessScheduleCallBackActivity::class.java.name, next!!.component!!.className)
        // single() also asserts that the stub holds exactly one booked callback, keyed by its time
        // and mapped to the booking number.
        val booked = SupportEndpoints.callbacks.keys.single()
        assertTrue(booked, booked.endsWith("T10:00:00.000+08:00"))
        assertEquals("0189990000", SupportEndpoints.callbacks[booked])
        // The booked time reaches the success screen as this extra, in the same form the stub
        // stored it.
        assertEquals(booked, next!!.getStringExtra("scheduled_time_slot_date_time"))

        val done = Robolectric.buildActivity(SuccessScheduleCallBackActivity::class.java, next).setup().get()
        val shown = done.findViewById<TextView>(R.id.tvScheduledDateTime)!!.text.toString()
        // The success screen formats the time as a day name, a two-digit day, a three-letter month
        // and the hour with AM or PM, e.g. "Monday 05 Jan, 10:00 AM".
        assertTrue(shown, shown.matches(Regex("\\w+ \\d\\d \\w{3}, \\d\\d:00 [AP]M")))
        done.findViewById<TextView>(R.id.tvCallbackDone)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(done).resultCode)
        // Feeds RESULT_OK back to the booking screen as if the success screen had closed, and that
        // makes the booking screen finish.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null)
        assertTrue(screen.isFinishing)
        // the booked slot is no longer offered
        assertEquals(5, SupportEndpoints.callbackSlots(java.time.LocalDate.now().toString()).size())
    }

    @Test
    fun backFromTheConfirmationWithoutOk_leavesNoLoadingDialog() {
        val screen = open()
        pick(screen, 0)
        screen.findViewById<TextView>(R.id.tvCallbackConfirm)!!.performClick()
        var next: android.content.Intent? = null
        waitFor {
            next = generateSequence { shadowOf(screen).nextStartedActivityForResult?.intent }.firstOrNull { it.component != null }
            next != null
        }
        // A cancelled result must neither finish the booking screen nor leave its loading dialog
        // showing. The !! below also requires that the dialog was created during the booking.
        shadowOf(screen).receiveResult(next, Activity.RESULT_CANCELED, null)
        assertFalse(screen.isFinishing)
        assertFalse(screen.loadingDialog!!.isShowing)
    }

    @Test
    fun theAfternoonListsItsSlots_aTakenSlotIsRefusedWithTheServiceMessage() {
        val screen = open()
        // Switching to the evening option reloads the list, which again holds three slots.
        screen.findViewById<RadioButton>(R.id.rbCallbackEvening)!!.performClick()
        assertEquals(3, slots(screen).adapter!!.itemCount)
        pick(screen, 0)
        // someone else books the same slot first
        val slot = SupportEndpoints.callbackSlots(java.time.LocalDate.now().toString()).keySet().first { it.contains("T14:") }
        // The first slot in the 14:00 hour is marked as taken by another number directly in the
        // stub, between the pick and the confirm. The booking request therefore meets a slot that
        // is already booked.
        SupportEndpoints.callbacks[slot] = "0123456789"
        screen.findViewById<TextView>(R.id.tvCallbackConfirm)!!.performClick()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The refusal shows the service's own message, and acknowledging it with the positive
        // button closes the booking screen.
        assertEquals("This time slot is no longer available. Please pick another one.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(screen.isFinishing)
    }
}

/*
 * Reaches the single-line number step through activation, scan and manual serial entry. It then
 * opens the number list from "Select another number", searches the list by digits, picks the only
 * match and hands the list's result back to the number step. The list screen is built from the
 * step's for-result intent, and its result is forwarded by hand with receiveResult. await drains
 * the main looper while the stub server's answers arrive.
 */
package my.yes.myyes4g.newline

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.customview.CommonInputField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import runner.clickText
import runner.openStarted
import stubserver.SimActivationEndpoints

/** The SIM activation's number step: another number looked for in the number list, picked, and offered by the number step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class NumberListJobTest {

    @Before
    fun freshSims() = SimActivationEndpoints.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Polls for up to ten seconds of wall time, draining the main looper every 20 ms; on timeout
     * it returns quietly, and the next assertion fails.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A new SIM's serial checked: the number step with the numbers offered. */
    private fun numberStep(): NumberSelectionActivity {
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        clickText(activation, "ACTIVATE NOW")
        val scan = openStarted(shadowOf(activation).nextStartedActivity, ScanSimActivity::class.java)
        clickText(scan, "Enter SIM serial number")
        val manual = openStarted(shadowOf(scan).nextStartedActivity, SimCardManualEntryActivity::class.java)
        manual.findViewById<CommonInputField>(R.id.simSerialInput)!!.editText.setText("8960120000000000045")
        manual.findViewById<View>(R.id.tvSimSubmit)!!.performClick()
        var next: Intent? = null
        // The serial check answers asynchronously; the lambda records the started screen in next.
        await { next = shadowOf(manual).nextStartedActivity; next != null }
        val numbers = openStarted(next!!, NumberSelectionActivity::class.java)
        // The offered numbers load from the stub server after the step opens.
        await { numbers.msisdnList.isNotEmpty() }
        return numbers
    }

    @Test
    fun aSearchedNumberIsPickedAndTheNumberStepOffersIt() {
        val numbers = numberStep()
        clickText(numbers, "Select another number")
        val toList = shadowOf(numbers).nextStartedActivityForResult
        val list = Robolectric.buildActivity(NumberSelectionListActivity::class.java, toList.intent).setup().get()
        // Waits for the stub's unfiltered first page of ten numbers.
        await { list.numbers.size == 10 }
        assertEquals("0183300000", list.numbers.first())
        // The digits typed: the list shows the numbers holding them; the search asks for those first.
        list.findViewById<CommonInputField>(R.id.numberSearchField)!!.editText.setText("42")
        // Tapping the search layout sends the typed digits; the wait ends when the filtered answer
        // puts 0183300042 first.
        list.findViewById<View>(R.id.numberSearchLayout)!!.performClick()
        await { list.numbers.firstOrNull() == "0183300042" }
        val rows = list.findViewById<RecyclerView>(R.id.rvNumbers)!!
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        assertEquals(1, rows.adapter!!.itemCount)
        // Tapping the row selects it; NEXT then finishes the list with that number as its result.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        clickText(list, "NEXT")
        assertTrue(list.isFinishing)
        // The list's result code and intent are handed to the number step as its onActivityResult
        // would receive them.
        shadowOf(numbers).receiveResult(toList.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        idle()
        // The picked number goes to the head of the number step's offers, ahead of the earlier
        // 0183300000 and 0183300001, three entries in all.
        assertEquals(listOf("0183300042", "0183300000", "0183300001"), numbers.msisdnList)
    }
}

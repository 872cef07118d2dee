/*
 * Drives the multi-line SIM activation through real screens under Robolectric against the stub
 * server. paidMultiLineOrder posts a multi-line order straight to the stub's
 * createOrderWithPayment and plays the payment return, leaving the shipped card's serial.
 * chooseNumbers feeds that serial through activation, scan and manual entry to the number choice
 * screen. pickNumber fakes the number selection's answer, while selectNumbers runs the real
 * selection screen, which reserves on the server. Rows are read only after the RecyclerView is
 * measured and laid out, and the chosen numbers end up on the screen's simRegistrationData.
 */
package my.yes.myyes4g.newline

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity
import my.yes.myyes4g.activity.buyplan.MultipleLineNumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.customview.CommonInputField
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubserver.BuyPlanEndpoints
import stubserver.SimActivationEndpoints

/** The activation of multiple lines: the SIM card of a paid multi-line order, checked, lists the order's lines; a number is chosen for each. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class MultiLineActivationJobTest {

    /**
     * Clears the stub server's SIM state before each test, so an earlier test's SIMs do not carry
     * into this one.
     */
    @Before
    fun freshSims() = SimActivationEndpoints.reset()

    /**
     * Advances the main looper's clock by two seconds, running the tasks posted or delayed on it
     * within that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Polls a condition for up to ten seconds of wall time, sleeping 20 ms and draining the main
     * looper each round so that results posted back from network threads get delivered; that comes
     * to at most about 500 rounds. On timeout it returns quietly, and the caller's next assertion
     * fails.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A postpaid line with a supplementary line ordered and paid on the payment page: the card sent for it. */
    internal fun paidMultiLineOrder(): String {
        val http = OkHttpClient()
        val order = """{"orderDetail":{"productCode":"YES_POSTPAID_58","planName":"Yes Postpaid 58","multiLineOrder":true,
            "multiLineOrderList":[{"primaryProductCodeDetails":{"productCode":"YES_POSTPAID_58","planName":"Yes Postpaid 58","planType":"POSTPAID"},
            "supplementaryProductCodeList":[{"productCode":"YES_FAMILY_LINE_38","planName":"Yes Family Line 38","planType":"POSTPAID"}]}]},
            "paymentInfo":{"totalAmount":"96.00","paymentMethod":"FPX","bankCode":"MB2U0227"}}"""
        // The stub's reply is parsed as JSON; its xpayOrderId and encryptedValue identify the
        // payment in the return URL built next.
        val created = http.newCall(Request.Builder().url(StubbedApp.server.url("/yos/mobile/ws/v1/json/createOrderWithPayment"))
            .post(order.toRequestBody("application/json".toMediaType())).build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        // status=paid plays the payment page's return for a successful payment.
        val back = "/xpay/return?order_id=${created["xpayOrderId"].asString}&jCryption=${created["encryptedValue"].asString}&status=paid"
        // Only the request's effect on the stub matters, so the response is closed unread.
        http.newCall(Request.Builder().url(StubbedApp.server.url(back)).build()).execute().close()
        // The last key of BuyPlanEndpoints.SHIPPED is taken as the serial of this order's card,
        // which relies on that map's iteration putting the newest entry last.
        return BuyPlanEndpoints.SHIPPED.keys.last()
    }

    /** The card's serial checked from the activation screen: the number choice of the order's lines. */
    internal fun chooseNumbers(serial: String): MultipleLineChooseYourNumberActivity {
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        clickText(activation, "ACTIVATE NOW")
        val scan = openStarted(shadowOf(activation).nextStartedActivity, ScanSimActivity::class.java)
        clickText(scan, "Enter SIM serial number")
        val manual = openStarted(shadowOf(scan).nextStartedActivity, SimCardManualEntryActivity::class.java)
        manual.findViewById<CommonInputField>(R.id.simSerialInput)!!.editText.setText(serial)
        manual.findViewById<View>(R.id.tvSimSubmit)!!.performClick()
        var next: Intent? = null
        // The serial is checked over the network, so the next screen's start is recorded only
        // later; the lambda stores it in next as a side effect.
        await { next = shadowOf(manual).nextStartedActivity; next != null }
        return openStarted(next!!, MultipleLineChooseYourNumberActivity::class.java)
    }

    /** Taps view, then hands back number as the number selection would. */
    /** An order row's first supplementary line (PlanListAdapter's case 12 puts them inside the row). */
    internal fun supplementaryLine(row: View): View = row.findViewById<android.view.ViewGroup>(R.id.layoutSupplementaryLines)!!.getChildAt(0)

    /**
     * Skips the selection screen itself: after checking that the tap asked for
     * MultipleLineNumberSelectionActivity with is_temp_yes_number_allowed set, it answers that
     * request with RESULT_OK and the number as selected_msisdn, so nothing is reserved on the
     * server.
     */
    internal fun pickNumber(screen: MultipleLineChooseYourNumberActivity, view: View, number: String) {
        view.performClick()
        val selection = shadowOf(screen).nextStartedActivityForResult
        assertEquals("my.yes.myyes4g.activity.buyplan.MultipleLineNumberSelectionActivity", selection.intent.component!!.className)
        assertTrue(selection.intent.getBooleanExtra("is_temp_yes_number_allowed", false))
        shadowOf(screen).receiveResult(selection.intent, Activity.RESULT_OK, Intent().putExtra("selected_msisdn", number))
        idle()
    }

    @Test
    fun aPaidMultiLineOrdersCardListsItsLinesAndTakesANumberForEach() {
        val screen = chooseNumbers(paidMultiLineOrder())
        val rows = screen.findViewById<RecyclerView>(R.id.rvNumbers)!!
        // The RecyclerView creates no view holders until it is measured and laid out; the 1080 by
        // 1920 frame gives room for the first row, and without it findViewHolderForAdapterPosition
        // returns null.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Yes Postpaid 58", (rows.findViewHolderForAdapterPosition(0) as unnamed.MultilineOrderViewHolder).planNameTextView.text.toString())
        assertEquals("Yes Family Line 38", supplementaryLine(row).findViewById<TextView>(R.id.tvLineMsisdn)!!.text.toString())
        // Confirm waits for every line's number.
        assertTrue(screen.isNextEnabled.value)
        pickNumber(screen, row.findViewById<View>(R.id.plOrderNumber)!!, "0183300010")
        assertTrue(screen.isNextEnabled.value)
        // Laid out again after the result so that the rebound row shows the chosen number; the
        // row's itemView is then looked up afresh rather than reused.
        rows.layout(0, 0, 1080, 1920)
        val again = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("0183300010", again.findViewById<TextView>(R.id.plOrderNumber)!!.text.toString())
        pickNumber(screen, supplementaryLine(again).findViewById<View>(R.id.plOrderNumber)!!, "0183300011")
        assertFalse(screen.isNextEnabled.value)
        // The chosen numbers land on the screen's registration data: the principal line's in
        // assignedMsisdn, the supplementary line's in the first entry of supplementaryDtoList.
        val line = screen.simRegistrationData.verifySimDetails!!.multilineOrderDetails!![0]
        assertEquals("0183300010", line.assignedMsisdn)
        assertEquals("0183300011", line.supplementaryDtoList!![0].assignedMsisdn)
    }

    /** Each line's number picked in the number selection that its tap opens: reserved, then handed back to the line. */
    internal fun selectNumbers(screen: MultipleLineChooseYourNumberActivity, principal: String, supplementary: String) {
        val rows = screen.findViewById<RecyclerView>(R.id.rvNumbers)!!
        // Each pair joins a picker of the tapped view within the first row (the row itself for the
        // principal line, its first supplementary line otherwise) with the number to choose; the
        // principal line goes first.
        for ((button, number) in listOf({ row: View -> row } to principal, { row: View -> supplementaryLine(row) } to supplementary)) {
            rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
            button(rows.findViewHolderForAdapterPosition(0)!!.itemView).findViewById<View>(R.id.plOrderNumber)!!.performClick()
            val asked = shadowOf(screen).nextStartedActivityForResult
            // Unlike in pickNumber, the selection screen is really built from the recorded intent
            // and run.
            val selection = openStarted(asked.intent, MultipleLineNumberSelectionActivity::class.java)
            // The free numbers come from the stub server, so the test waits until the wanted one
            // is listed before tapping it.
            await { selection.msisdnList.contains(number) }
            clickText(selection, number)
            clickText(selection, "NEXT")
            // NEXT reserves the number before the screen finishes, and the last logged request
            // then confirms the reservation.
            await { selection.isFinishing }
            assertEquals("POST /mobile/ws/v1/json/reserveSelectedMsisdn", StubbedApp.server.log.last())
            assertEquals(Activity.RESULT_OK, shadowOf(selection).resultCode)
            // The selection's own result intent is handed back, so the line takes whatever that
            // screen returned.
            shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(selection).resultIntent)
            idle()
        }
    }

    /**
     * A line's number tapped opens the number selection with the free numbers; the one picked is reserved and handed
     * back to that line; with every line numbered, Confirm takes the order's lines on to the ID upload.
     */
    @Test
    fun theNumberSelectionReservesEachLinesNumberAndConfirmGoesOnToTheIdUpload() {
        val screen = chooseNumbers(paidMultiLineOrder())
        selectNumbers(screen, "0183300001", "0183300002")
        val line = screen.simRegistrationData.verifySimDetails!!.multilineOrderDetails!![0]
        assertEquals("0183300001", line.assignedMsisdn)
        assertEquals("0183300002", line.supplementaryDtoList!![0].assignedMsisdn)
        clickText(screen, "CONFIRM")
        // Confirm starts the ID upload for a result and carries the registration data under
        // sim_registration_data.
        val upload = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(IdUploadActivity::class.java.name, upload.component!!.className)
        assertTrue(upload.getParcelableExtra<my.yes.myyes4g.model.SIMRegistrationData>("sim_registration_data")!!.multiLineOrder)
    }
}

/*
 * Drives the SIM activation from its start screen through the serial check against the stub
 * server, then, for a known serial, through number selection, reservation and the ID step; it also
 * checks that an unknown serial is refused and that a serial is sent only once it has nineteen
 * digits. Robolectric does not open the activities a screen starts, so each step reads the intent
 * that the current screen started and builds the next screen from it. awaitServer keeps the main
 * looper running until the stub server's answers have reached the screen.
 */
package my.yes.myyes4g.simactivation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import my.yes.myyes4g.R
import androidx.recyclerview.widget.RecyclerView
import android.widget.CheckBox
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.NricTypePopupActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.customview.CommonInputField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.clickText
import runner.openStarted
import stubserver.SimActivationEndpoints

/** The SIM activation's first steps: the activation screens and the SIM check (EkycActivationJobTest starts from the SIM status result). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SimActivationJobTest {

    /**
     * Resetting the endpoints before each test means the free numbers and reservations start
     * fresh, so one test's reservation cannot change the list that another test sees.
     */
    @Before
    fun freshSims() = SimActivationEndpoints.reset()

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper on each pass so that answers
     * posted back to the main thread get handled; on timeout it returns without failing, and the
     * assertion that follows reports the problem.
     */
    private fun awaitServer(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Activation screen, its Activate button, the manual entry option and the serial typed and sent. */
    private fun enterSerial(activation: SimActivationActivity, serial: String): SimCardManualEntryActivity {
        // Goes through the scan screen's manual-entry option, because the serial field is only on
        // SimCardManualEntryActivity.
        clickText(activation, "ACTIVATE NOW")
        val scan = openStarted(shadowOf(activation).nextStartedActivity, ScanSimActivity::class.java)
        clickText(scan, "Enter SIM serial number")
        val manual = openStarted(shadowOf(scan).nextStartedActivity, SimCardManualEntryActivity::class.java)
        val field = manual.findViewById<CommonInputField>(R.id.simSerialInput)!!
        field.editText.setText(serial)
        val submit = manual.findViewById<TextView>(R.id.tvSimSubmit)!!
        // The submit button only shows for a serial of full length; the nineteen-digit serials
        // used here pass, and the eighteen-digit one in serialIsSentOnlyOnceNineteenDigitsAreTyped
        // keeps the button hidden.
        assertEquals(View.VISIBLE, submit.visibility)
        submit.performClick()
        return manual
    }

    /** A new SIM without a number: the serial checked, then a number picked from the free ones and reserved. */
    @Test
    fun newSimPicksAndReservesANumber() {
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        val manual = enterSerial(activation, "8960120000000000045")
        var next: Intent? = null
        // nextStartedActivity is null until the serial check has answered and the manual entry
        // screen has started the number step.
        awaitServer { next = shadowOf(manual).nextStartedActivity; next != null }
        val numbers = openStarted(next!!, NumberSelectionActivity::class.java)
        val list = numbers.findViewById<RecyclerView>(R.id.rvNumbers)!!
        awaitServer { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        // The first number is offered; the second one is picked instead.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 of the stub's three free numbers 0183300000, 0183300001 and 0183300002 is
        // 0183300001.
        assertEquals("0183300001", numbers.findViewById<TextView>(R.id.tvSelectedNumber)!!.text.toString())
        clickText(numbers, "NEXT")
        var upload: Intent? = null
        awaitServer { upload = shadowOf(numbers).nextStartedActivity; upload != null }
        assertEquals("my.yes.myyes4g.activity.simactivation.IdUploadActivity", upload!!.component!!.className)
        // (the app may fetch the gateway token beside it, so the call is looked for among the last ones)
        assertTrue(StubbedApp.server.log.takeLast(3).contains("POST /mobile/ws/v1/json/reserveSelectedMsisdn"))
        // The number is taken now: the list offered next leaves it out.
        numbers.numberSelectionViewModel.fetchNumberList(numbers.registrationData, "3", "")
        // The old list stays in msisdnList until the new answer arrives, so the wait also requires
        // that index 1 is no longer the reserved number; 0183300001 drops out and 0183300003 moves
        // into the third place.
        awaitServer { (list.adapter?.itemCount ?: 0) > 0 && numbers.msisdnList[1] != "0183300001" }
        assertEquals(listOf("0183300000", "0183300002", "0183300003"), numbers.msisdnList)

        // The ID step: an eKYC session, MyKad of the plain kind, both consents, then the customer check.
        val idUpload = openStarted(upload, IdUploadActivity::class.java)
        // The screen's own eKYC session calls must finish before the ID type is tapped; the last
        // one logged is the OCR status fetch.
        awaitServer { StubbedApp.server.log.last() == "POST /ekyc/ws/v1/json/fetchOcrFrStatus" }
        val types = idUpload.findViewById<RecyclerView>(R.id.idTypeRecyclerView)!!
        types.measure(0, 0); types.layout(0, 0, 1080, 1920)
        types.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.plIdTypeCard)!!.performClick() // the card takes the tap (PlanListAdapter case 11)
        idUpload.findViewById<CheckBox>(R.id.myYesCheckBox)!!.isChecked = true
        idUpload.findViewById<CheckBox>(R.id.privacyPolicyCheckBox)!!.isChecked = true
        clickText(idUpload, "NEXT")
        val nricIntent = shadowOf(idUpload).nextStartedActivityForResult
        // The popup is built from the intent that was started for a result, and its chosen
        // option's result is then handed back to the ID upload screen by receiveResult.
        val nric = Robolectric.buildActivity(NricTypePopupActivity::class.java, nricIntent.intent).setup().get()
        nric.findViewById<View>(R.id.layoutPay)!!.performClick()
        shadowOf(idUpload).receiveResult(nricIntent.intent, shadowOf(nric).resultCode, shadowOf(nric).resultIntent)
        var picture: Intent? = null
        // The wait skips any intent for the popup itself and stops only at the screen that the ID
        // upload screen starts after taking the popup's result.
        awaitServer { picture = shadowOf(idUpload).nextStartedActivity; picture != null && picture!!.component!!.className != nricIntent.intent.component!!.className }
        assertEquals("POST /yos/mobile/ws/v1/json/customerValidationOfKYCOrder", StubbedApp.server.log.last())
        assertEquals(my.yes.myyes4g.activity.simactivation.IdVerificationActivity::class.java.name, picture!!.component!!.className)
        assertEquals("MYKAD", picture!!.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!.identityType)
    }

    @Test
    fun unknownSerialShowsTheServersMessageAndStays() {
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        val manual = enterSerial(activation, "8960129999999999999")
        // Only an AlertDialog counts, so a progress dialog shown while the check runs does not end
        // the wait.
        awaitServer { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        assertEquals("We could not find a SIM card with serial number 8960129999999999999. Please check the number and try again.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // A refused serial leaves the manual entry screen in place, with nothing started after it.
        assertNull(shadowOf(manual).nextStartedActivity)
    }

    @Test
    fun serialIsSentOnlyOnceNineteenDigitsAreTyped() {
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        clickText(activation, "ACTIVATE NOW")
        val scan = openStarted(shadowOf(activation).nextStartedActivity, ScanSimActivity::class.java)
        clickText(scan, "Enter SIM serial number")
        val manual = openStarted(shadowOf(scan).nextStartedActivity, SimCardManualEntryActivity::class.java)
        manual.findViewById<CommonInputField>(R.id.simSerialInput)!!.editText.setText("896012000000000002")
        // With eighteen digits the submit button stays GONE, so the serial cannot be sent.
        assertEquals(View.GONE, manual.findViewById<TextView>(R.id.tvSimSubmit)!!.visibility)
    }
}

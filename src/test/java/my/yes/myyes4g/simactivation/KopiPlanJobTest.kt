package my.yes.myyes4g.simactivation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.FaceRecognitionActivity
import my.yes.myyes4g.activity.simactivation.KopiSimPlanPaymentActivity
import my.yes.myyes4g.activity.simactivation.KopiSimPlanSelectionActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import okhttp3.OkHttpClient
import okhttp3.Request
import runner.StubbedApp
import stubserver.Accounts
import stubserver.SimActivationEndpoints
import runner.followPage

/** Job 38: a new SIM sold without a plan (order type "") is activated with a Kopi plan picked in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class KopiPlanJobTest {
    @Before
    fun fresh() = SimActivationEndpoints.reset()

    @After
    fun back() = SimActivationEndpoints.reset()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: Intent? = null
        await { intent = shadowOf(from).nextStartedActivity; intent?.component?.className == type.name }
        assertEquals(type.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    private fun clickText(activity: Activity, label: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        check(AppRunner.clickText(activity.window.decorView, label)) { "no $label" }
    }

    /** The SIM's serial typed in on the activation screen; the Kopi plan list that the SIM check opens. */
    private fun kopiPlans(serial: String): KopiSimPlanSelectionActivity {
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        clickText(activation, "ACTIVATE NOW")
        val scan = next(activation, ScanSimActivity::class.java)
        clickText(scan, "Enter SIM serial number")
        val manual = next(scan, SimCardManualEntryActivity::class.java)
        manual.findViewById<CommonInputField>(R.id.simSerialInput)!!.editText.setText(serial)
        manual.findViewById<View>(R.id.tvSimSubmit)!!.performClick()
        return next(manual, KopiSimPlanSelectionActivity::class.java)
    }

    @Test
    fun planPickedOrderedAndPaidActivatesTheSim() {
        val plans = kopiPlans("8960120000000000052")
        val tabs = plans.findViewById<TabLayout>(R.id.upgradePlanTabs)!!
        await { tabs.tabCount == 2 }
        assertEquals(listOf("Prepaid", "Postpaid"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val list = plans.findViewById<RecyclerView>(R.id.kopiPlanList)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        // A guest who has given no ID yet is offered no postpaid plan, and told why.
        tabs.getTabAt(1)!!.select()
        val empty = plans.findViewById<TextView>(R.id.upgradeEmptyText)!!
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals("Postpaid plans are offered to MyKad holders only.", empty.text.toString())
        tabs.getTabAt(0)!!.select()
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val numbers = next(plans, NumberSelectionActivity::class.java)
        val data = numbers.intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
        assertEquals("Kopi Prepaid 30", data.verifySimDetails!!.planName)
        assertEquals("KOPI_PREPAID_30", data.verifySimDetails!!.productCode)
        assertEquals(true, data.isKopiSimFlow)

        // The number picked and reserved; the Kopi flow goes on to the face step.
        val numberList = numbers.findViewById<RecyclerView>(R.id.rvNumbers)!!
        await { (numberList.adapter?.itemCount ?: 0) > 0 }
        numberList.measure(0, 0); numberList.layout(0, 0, 1080, 1920)
        numberList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        clickText(numbers, "NEXT")
        var face: Intent? = null
        await { face = shadowOf(numbers).nextStartedActivity; face != null }
        assertEquals(FaceRecognitionActivity::class.java.name, face!!.component!!.className)

        // Past the ID and face steps and the password, FaceRecognitionActivity hands the registration to the payment.
        val registration = numbers.registrationData.apply {
            selectedPersonalIdType = PersonalIDType(idType = "NRIC")
            userIDNumber = "900101145599"
            userIDName = "Siti Kopi"
            password = "KopiSim2026"
        }
        val controller = Robolectric.buildActivity(KopiSimPlanPaymentActivity::class.java,
            Intent().putExtra("sim_registration_data", registration)).setup()
        val payment = controller.get()
        await { payment.binding.paymentSummaryLayout.visibility == View.VISIBLE }
        assertEquals("30", payment.binding.grandTotalTextView.text.toString())
        payment.binding.cbFpx.performClick()
        await { payment.bankList.size > 1 }
        payment.binding.spinnerBank.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        payment.binding.layoutSubmit.performClick()
        var page: Intent? = null
        await { page = shadowOf(payment).nextStartedActivity; page?.action == Intent.ACTION_VIEW }
        followPage(page!!.dataString!!, "Pay")
        controller.pause().resume()
        val success = next(payment, SimActivationSuccessActivity::class.java)
        // The paid order activated the SIM: its number signs in with the password chosen, on the plan bought.
        val line = Accounts.find(registration.autoAssignedYesMobileNumber)!!
        assertEquals("KopiSim2026", line.password)
        assertEquals("Kopi Prepaid 30", line.lines[0].planName)
        assertEquals(registration.autoAssignedYesMobileNumber, success.intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!.autoAssignedYesMobileNumber)
    }

    /** A payment cancelled on the page: the order's status refuses it, the screen says so and stays, the SIM is not activated. */
    @Test
    fun cancelledPaymentActivatesNothing() {
        // the number held for the SIM, as the number screen reserves it
        OkHttpClient().newCall(Request.Builder().url(StubbedApp.server.url("/yos/mobile/ws/v1/json/reserveSelectedMsisdn"))
            .post("{\"reserveMsisdn\":\"0183300007\"}".toRequestBody("application/json".toMediaType())).build()).execute().close()
        val registration = SIMRegistrationData().apply {
            simSerialNumber = "8960120000000000052"
            autoAssignedYesMobileNumber = "0183300007"
            isKopiSimFlow = true
            verifySimDetails = ResponseVerifySim().apply { productCode = "KOPI_PREPAID_10"; planName = "Kopi Prepaid 10"; planType = "PREPAID" }
            selectedPersonalIdType = PersonalIDType(idType = "NRIC")
            userIDNumber = "900101145599"
            password = "KopiSim2026"
        }
        val controller = Robolectric.buildActivity(KopiSimPlanPaymentActivity::class.java,
            Intent().putExtra("sim_registration_data", registration)).setup()
        val payment = controller.get()
        await { payment.binding.paymentSummaryLayout.visibility == View.VISIBLE }
        payment.binding.cbFpx.performClick()
        await { payment.bankList.size > 1 }
        payment.binding.spinnerBank.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        payment.binding.layoutSubmit.performClick()
        var page: Intent? = null
        await { page = shadowOf(payment).nextStartedActivity; page?.action == Intent.ACTION_VIEW }
        followPage(page!!.dataString!!, "Cancel")
        controller.pause().resume()
        await { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        assertEquals("Your payment was not successful. Please try again.",
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(shadowOf(payment).nextStartedActivity)
        assertNull(Accounts.find("0183300007"))
    }
}

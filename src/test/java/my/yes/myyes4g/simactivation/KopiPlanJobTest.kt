package my.yes.myyes4g.simactivation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.FaceRecognitionActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import my.yes.myyes4g.activity.simactivation.KopiSimPlanPaymentActivity
import my.yes.myyes4g.activity.simactivation.KopiSimPlanSelectionActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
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
import okhttp3.OkHttpClient
import okhttp3.Request
import runner.StubbedApp
import stubserver.Accounts
import stubserver.SimActivationEndpoints
import runner.followPage

/** A new SIM sold without a plan (order type "") is activated with a Kopi plan picked in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KopiPlanJobTest {
    @Before
    fun fresh() {
        // A spinner tells its listener of a new selection only, as on a device (the details screen selects the gender on each check).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        SimActivationEndpoints.reset()
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
    }

    @After
    fun back() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
        SimActivationEndpoints.reset()
    }

    /**
     * A guest's Kopi SIM: the SIM check opens the ID step (the eKYC session), the MyKad's picture is read, the
     * details are confirmed, and the Kopi plans follow.
     */
    private fun kopiPlans(serial: String): KopiSimPlanSelectionActivity {
        val idUpload = next(enterSerial(serial), IdUploadActivity::class.java)
        chooseIdType(idUpload, 0)
        val details = uploadMyKad(toIdPicture(idUpload), "mykad.jpg")
        fillContact(details)
        details.findViewById<View>(R.id.btnSubmit)!!.performClick()
        return next(details, KopiSimPlanSelectionActivity::class.java)
    }

    /** FPX with the first bank; its page is left by [label] and the payment screen shows again. */
    private fun payByFpx(controller: org.robolectric.android.controller.ActivityController<KopiSimPlanPaymentActivity>, label: String) {
        val payment = controller.get()
        payment.binding.cbFpx.performClick()
        await { payment.bankList.size > 1 }
        payment.binding.spinnerBank.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        payment.binding.layoutSubmit.performClick()
        var page: Intent? = null
        await { page = shadowOf(payment).nextStartedActivity; page?.action == Intent.ACTION_VIEW }
        followPage(page!!.dataString!!, label)
        controller.pause().resume()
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
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val numbers = next(plans, NumberSelectionActivity::class.java)
        val data = numbers.intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
        assertEquals("Kopi Prepaid 30", data.verifySimDetails!!.planName)
        assertEquals("KOPI_PREPAID_30", data.verifySimDetails!!.productCode)
        assertEquals(true, data.isKopiSimFlow)

        // The number picked and reserved; the face is checked in the eKYC session the ID step opened.
        val numberList = numbers.findViewById<RecyclerView>(R.id.rvNumbers)!!
        await { (numberList.adapter?.itemCount ?: 0) > 0 }
        numberList.measure(0, 0); numberList.layout(0, 0, 1080, 1920)
        numberList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        clickText(numbers, "NEXT")
        val face = next(numbers, FaceRecognitionActivity::class.java)
        uploadFace(face)
        createPassword(face, "KopiSim2026") { assertEquals("POST /ekyc/ws/v1/json/verifyImageWithVideo", StubbedApp.server.log.last()) }

        // The password set, the face step hands the registration to the payment.
        var paymentIntent: Intent? = null
        await { paymentIntent = shadowOf(face).nextStartedActivity; paymentIntent?.component?.className == KopiSimPlanPaymentActivity::class.java.name }
        val controller = Robolectric.buildActivity(KopiSimPlanPaymentActivity::class.java, paymentIntent).setup()
        val payment = controller.get()
        val registration = paymentIntent!!.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
        await { payment.binding.paymentSummaryLayout.visibility == View.VISIBLE }
        assertEquals("30", payment.binding.grandTotalTextView.text.toString())
        payByFpx(controller, "Pay")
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
        payByFpx(controller, "Cancel")
        await { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.isShowing == true }
        assertEquals("Your payment was not successful. Please try again.",
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertNull(shadowOf(payment).nextStartedActivity)
        assertNull(Accounts.find("0183300007"))
    }
}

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
import android.net.Uri
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import java.io.File
import java.io.FileInputStream
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.FaceRecognitionActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.IdVerificationActivity
import my.yes.myyes4g.activity.simactivation.NricTypePopupActivity
import my.yes.myyes4g.activity.simactivation.PersonalDetailsActivity
import my.yes.myyes4g.imagecropper.CropImageActivity
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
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

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T = nextWith(from, type).first

    /** The screen from's next start of that class, opened, with the intent that started it. */
    private fun <T : Activity> nextWith(from: Activity, type: Class<T>): Pair<T, Intent> {
        var intent: Intent? = null
        await { intent = shadowOf(from).nextStartedActivity; intent?.component?.className == type.name }
        assertEquals(type.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity to intent!!
    }

    /** The screen finished: the one under it gets its result, as the system hands it back. */
    private fun finish(screen: Activity, request: Intent, under: Activity) =
        shadowOf(under).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

    private fun clickText(activity: Activity, label: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        var clicked = false
        await {
            val dialog = ShadowDialog.getLatestDialog()
            clicked = (dialog?.isShowing == true && AppRunner.clickText(dialog.window!!.decorView, label))
                || AppRunner.clickText(activity.window.decorView, label)
            clicked
        }
        check(clicked) { "no $label" }
    }

    /** The photo picker the screen asked for answers with the picture file. */
    private fun pick(activity: Activity, file: String) {
        var asked: Intent? = null
        await { asked = shadowOf(activity).nextStartedActivity; asked?.action == "android.provider.action.PICK_IMAGES" }
        val uri = Uri.parse("content://media/picker/0/$file")
        shadowOf(activity.application.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(File("src/test/resources/ekyc/$file")) }
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun choose(screen: Activity, spinner: Int, label: String) {
        val view = screen.findViewById<Spinner>(spinner)!!
        await { (0 until view.adapter.count).any { AppRunner.rowText(view.adapter.getView(it, null, view)) == label } }
        view.setSelection((0 until view.adapter.count).first { AppRunner.rowText(view.adapter.getView(it, null, view)) == label })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A guest's Kopi SIM: the SIM check opens the ID step (the eKYC session), the MyKad's picture is read, the
     * details are confirmed, and the Kopi plans follow.
     */
    private fun kopiPlans(serial: String): KopiSimPlanSelectionActivity {
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        clickText(activation, "ACTIVATE NOW")
        val scan = next(activation, ScanSimActivity::class.java)
        clickText(scan, "Enter SIM serial number")
        val manual = next(scan, SimCardManualEntryActivity::class.java)
        manual.findViewById<CommonInputField>(R.id.simSerialInput)!!.editText.setText(serial)
        manual.findViewById<View>(R.id.tvSimSubmit)!!.performClick()
        val idUpload = next(manual, IdUploadActivity::class.java)
        await { StubbedApp.server.log.last() == "POST /ekyc/ws/v1/json/fetchOcrFrStatus" }
        val types = idUpload.findViewById<RecyclerView>(R.id.idTypeRecyclerView)!!
        types.measure(0, 0); types.layout(0, 0, 1080, 1920)
        types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idUpload.findViewById<CheckBox>(R.id.myYesCheckBox)!!.isChecked = true
        idUpload.findViewById<CheckBox>(R.id.privacyPolicyCheckBox)!!.isChecked = true
        clickText(idUpload, "NEXT")
        val (nric, nricIntent) = nextWith(idUpload, NricTypePopupActivity::class.java)
        nric.findViewById<View>(R.id.layoutPay)!!.performClick()
        finish(nric, nricIntent, idUpload)
        val idPicture = next(idUpload, IdVerificationActivity::class.java)
        idPicture.findViewById<View>(R.id.changeIdTypeView)!!.performClick()
        clickText(idPicture, "Confirm")
        clickText(idPicture, "Photo picker")
        pick(idPicture, "mykad.jpg")
        clickText(idPicture, "Yes")
        val (crop, cropIntent) = nextWith(idPicture, CropImageActivity::class.java)
        clickText(crop, "Crop")
        finish(crop, cropIntent, idPicture)
        val details = next(idPicture, PersonalDetailsActivity::class.java)
        choose(details, R.id.spinnerSalutation, "Mr")
        details.findViewById<EditText>(R.id.etPhoneNumber)!!.setText("0123456789")
        details.findViewById<EditText>(R.id.etEmail)!!.setText("ahmad@mail.example")
        choose(details, R.id.spinnerState, "Selangor")
        choose(details, R.id.spinnerCity, "Shah Alam")
        details.findViewById<EditText>(R.id.etPostcode)!!.setText("40000")
        details.findViewById<CheckBox>(R.id.cbDeclaration)!!.isChecked = true
        details.findViewById<View>(R.id.btnSubmit)!!.performClick()
        return next(details, KopiSimPlanSelectionActivity::class.java)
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
        face.findViewById<View>(R.id.submitButton)!!.performClick()
        clickText(face, "Upload media")
        pick(face, "face.jpg")
        val (password, passwordIntent) = nextWith(face, CreatePasswordActivity::class.java)
        assertEquals("POST /ekyc/ws/v1/json/verifyImageWithVideo", StubbedApp.server.log.last())
        password.findViewById<CommonInputField>(R.id.passwordInput)!!.editText.setText("KopiSim2026")
        password.findViewById<CommonInputField>(R.id.confirmPasswordInput)!!.editText.setText("KopiSim2026")
        clickText(password, "CONTINUE")
        finish(password, passwordIntent, face)

        // The password set, the face step hands the registration to the payment.
        var paymentIntent: Intent? = null
        await { paymentIntent = shadowOf(face).nextStartedActivity; paymentIntent?.component?.className == KopiSimPlanPaymentActivity::class.java.name }
        val controller = Robolectric.buildActivity(KopiSimPlanPaymentActivity::class.java, paymentIntent).setup()
        val payment = controller.get()
        val registration = paymentIntent!!.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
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

package my.yes.myyes4g.simactivation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileInputStream
import java.time.Duration
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.kyn.KynActivity
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.FaceDetectionCameraActivity
import my.yes.myyes4g.activity.simactivation.FaceRecognitionActivity
import my.yes.myyes4g.activity.simactivation.FaceRecognitionCameraActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.IdVerificationActivity
import my.yes.myyes4g.activity.simactivation.NricTypePopupActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.PassportCountryActivity
import my.yes.myyes4g.activity.simactivation.PersonalDetailsActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.imagecropper.CropImageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import stubserver.SimActivationEndpoints
import unnamed.SessionManager

/**
 * Job 36 with the ID and face checks (eKYC): from the pre-login menu's SIM status to a new SIM's
 * activation: its number, the ID type, the MyKad's picture from the photo picker (read by the
 * server), the personal details, the face, the password, the success screen; then the number signs
 * in with that password. The picker's answer is a picture file of the test's resources.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EkycActivationJobTest {
    @Before
    fun fresh() {
        // A spinner tells its listener of a new selection only, as on a device (the details screen selects the gender on each check).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        SimActivationEndpoints.reset()
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
    }

    @After
    fun forget() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
        SessionManager.getInstance().accounts.clear()
        SimActivationEndpoints.reset()
    }

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The screen from's next started screen of that class, opened (the ones asked for before it are passed over). */
    private fun <T : Activity> next(from: Activity, type: Class<T>): Pair<T, Intent> {
        var intent: Intent? = null
        await { intent = shadowOf(from).nextStartedActivity; intent?.component?.className == type.name }
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() } to intent!!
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

    /** The photo picker the screen asked for answers with the picture file, under a content address. */
    private fun pick(activity: Activity, file: String) {
        var asked: Intent? = null
        await { asked = shadowOf(activity).nextStartedActivity; asked?.action == "android.provider.action.PICK_IMAGES" }
        val uri = Uri.parse("content://media/picker/0/$file")
        shadowOf(activity.application.contentResolver).registerInputStreamSupplier(uri) { FileInputStream(File("src/test/resources/ekyc/$file")) }
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** From the pre-login menu to the ID type step of the new SIM 8960120000000000029: the ID type at that position chosen, NEXT pressed. */
    private fun toIdType(position: Int): IdUploadActivity {
        val preLogin = Robolectric.buildActivity(NewPreLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        preLogin.onMenuItemClick(preLogin.tagSimStatus)
        val kyn = shadowOf(preLogin).nextStartedActivityForResult
        assertEquals(KynActivity::class.java.name, kyn.intent.component!!.className)
        // SIM status's "Activate now" (KynJobTest) hands this back through the SIM status screens.
        shadowOf(preLogin).receiveResult(kyn.intent, Activity.RESULT_OK, Intent().putExtra("is_sim_activation_flow_requested", true))
        val activation = next(preLogin, SimActivationActivity::class.java).first
        clickText(activation, "ACTIVATE NOW")
        val scan = next(activation, ScanSimActivity::class.java).first
        clickText(scan, "Enter SIM serial number")
        val manual = next(scan, SimCardManualEntryActivity::class.java).first
        manual.findViewById<CommonInputField>(R.id.simSerialInput)!!.editText.setText("8960120000000000029")
        manual.findViewById<TextView>(R.id.tvSimSubmit)!!.performClick()
        val numbers = next(manual, NumberSelectionActivity::class.java).first
        clickText(numbers, "NEXT")
        val idUpload = next(numbers, IdUploadActivity::class.java).first
        await { StubbedApp.server.log.last() == "POST /ekyc/ws/v1/json/fetchOcrFrStatus" }
        val types = idUpload.findViewById<RecyclerView>(R.id.idTypeRecyclerView)!!
        types.measure(0, 0); types.layout(0, 0, 1080, 1920)
        types.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idUpload.findViewById<CheckBox>(R.id.myYesCheckBox)!!.isChecked = true
        idUpload.findViewById<CheckBox>(R.id.privacyPolicyCheckBox)!!.isChecked = true
        clickText(idUpload, "NEXT")
        return idUpload
    }

    /** From the pre-login menu to the ID picture's screen, for the new SIM 8960120000000000029 and MyKad. */
    private fun toIdPicture(): IdVerificationActivity {
        val idUpload = toIdType(0)
        val (nric, nricIntent) = next(idUpload, NricTypePopupActivity::class.java)
        nric.findViewById<View>(R.id.layoutPay)!!.performClick()
        finish(nric, nricIntent, idUpload)
        return next(idUpload, IdVerificationActivity::class.java).first
    }

    /** The MyKad's picture from the photo picker, cropped to the card, read by the server: the details screen. */
    private fun uploadMyKad(idPicture: IdVerificationActivity, file: String): PersonalDetailsActivity {
        pickAndCrop(idPicture, file)
        return next(idPicture, PersonalDetailsActivity::class.java).first
    }

    private fun pickAndCrop(idPicture: IdVerificationActivity, file: String) {
        idPicture.findViewById<View>(R.id.changeIdTypeView)!!.performClick()
        clickText(idPicture, "Confirm")
        clickText(idPicture, "Photo picker")
        pick(idPicture, file)
        clickText(idPicture, "Yes")
        val (crop, cropIntent) = next(idPicture, CropImageActivity::class.java)
        clickText(crop, "Crop")
        finish(crop, cropIntent, idPicture)
    }

    private fun choose(screen: Activity, spinner: Int, label: String) {
        val view = screen.findViewById<Spinner>(spinner)!!
        await { (0 until view.adapter.count).any { AppRunner.rowText(view.adapter.getView(it, null, view)) == label } }
        view.setSelection((0 until view.adapter.count).first { AppRunner.rowText(view.adapter.getView(it, null, view)) == label })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fillContact(details: PersonalDetailsActivity) {
        choose(details, R.id.spinnerSalutation, "Mr")
        details.findViewById<EditText>(R.id.etPhoneNumber)!!.setText("0123456789")
        details.findViewById<EditText>(R.id.etEmail)!!.setText("ahmad@mail.example")
        choose(details, R.id.spinnerState, "Selangor")
        choose(details, R.id.spinnerCity, "Shah Alam")
        details.findViewById<EditText>(R.id.etPostcode)!!.setText("40000")
        details.findViewById<EditText>(R.id.etAddress)!!.setText("12 JALAN MAWAR 3")
        details.findViewById<CheckBox>(R.id.cbDeclaration)!!.isChecked = true
    }

    @Test
    fun newSimIsActivatedWithItsOwnersIdAndFaceAndItsNumberSignsIn() {
        val idPicture = toIdPicture()
        val details = uploadMyKad(idPicture, "mykad.jpg")
        assertEquals("POST /yos/mobile/ws/v1/json/getMasterData", StubbedApp.server.log.last())
        // Read from the card: the name and number, and from the number the sex and date of birth.
        assertEquals("AHMAD BIN ALI", details.findViewById<TextView>(R.id.tvName)!!.text.toString())
        assertEquals("900101145567", details.findViewById<TextView>(R.id.tvIdNumber)!!.text.toString())
        assertEquals("01 Jan 1990", details.findViewById<TextView>(R.id.tvDob)!!.text.toString())
        fillContact(details)
        assertEquals("Male", AppRunner.rowText(details.findViewById<Spinner>(R.id.spinnerGender)!!.selectedView))
        details.findViewById<View>(R.id.btnSubmit)!!.performClick()

        val face = next(details, FaceRecognitionActivity::class.java).first
        assertEquals("POST /yos/mobile/ws/v1/json/validateCustomerAndBillingAddress", StubbedApp.server.log.last())
        face.findViewById<View>(R.id.submitButton)!!.performClick()
        clickText(face, "Upload media")
        pick(face, "face.jpg")
        val (password, passwordIntent) = next(face, CreatePasswordActivity::class.java)
        assertEquals("POST /ekyc/ws/v1/json/verifyImageWithVideo", StubbedApp.server.log.last())
        password.findViewById<CommonInputField>(R.id.passwordInput)!!.editText.setText("NewSim2026")
        password.findViewById<CommonInputField>(R.id.confirmPasswordInput)!!.editText.setText("NewSim2026")
        clickText(password, "CONTINUE")
        finish(password, passwordIntent, face)
        val success = next(face, SimActivationSuccessActivity::class.java).first
        assertEquals("POST /yos/mobile/ws/v1/json/activateSimForEkyc", StubbedApp.server.log.last())
        assertEquals("0187654321", success.findViewById<TextView>(R.id.yesNumberText)!!.text.toString())

        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = "0187654321"
        login.findViewById<TextView>(R.id.etPassword)!!.text = "NewSim2026"
        login.findViewById<View>(R.id.layoutLogin)!!.performClick()
        next(login, DashboardActivity::class.java)
    }

    /**
     * The face step's camera: the selfie video screen opens and binds; the recording it hands its camera listener
     * (a file made for the run: the face picture) goes back to the face step, which has it verified.
     */
    @Test
    fun faceRecordedOnTheCameraScreenIsVerified() {
        val details = uploadMyKad(toIdPicture(), "mykad.jpg")
        fillContact(details)
        details.findViewById<View>(R.id.btnSubmit)!!.performClick()
        val face = next(details, FaceRecognitionActivity::class.java).first
        face.findViewById<View>(R.id.submitButton)!!.performClick()
        clickText(face, "Camera")
        val (camera, cameraIntent) = next(face, FaceRecognitionCameraActivity::class.java)
        assertEquals("Face verification", camera.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        val video = File(camera.getExternalFilesDir(null), "selfie.mp4")
        File("src/test/resources/ekyc/face.jpg").copyTo(video, true)
        val stub = Class.forName("com.otaliastudios.cameraview.VideoResult\$Stub").getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
        stub.javaClass.getField("file").set(stub, video)
        val result = com.otaliastudios.cameraview.VideoResult::class.java.getDeclaredConstructor(stub.javaClass)
            .apply { isAccessible = true }.newInstance(stub)
        val cameraView = camera.findViewById<com.otaliastudios.cameraview.CameraView>(R.id.frCameraView)!!
        val listeners = com.otaliastudios.cameraview.CameraView::class.java.getDeclaredField("mListeners")
            .apply { isAccessible = true }.get(cameraView) as List<*>
        listeners.forEach { (it as com.otaliastudios.cameraview.CameraListener).onVideoTaken(result) }
        assertTrue(camera.isFinishing)
        finish(camera, cameraIntent, face)
        next(face, CreatePasswordActivity::class.java)
        assertEquals("POST /ekyc/ws/v1/json/verifyImageWithVideo", StubbedApp.server.log.last())
    }

    /**
     * With the face overlay on, the face step opens the face camera (the circle and its instruction); a recording
     * that its listener gets once the steps are done goes back to the face step, which has it verified.
     */
    @Test
    fun faceRecordedOnTheOverlayCameraIsVerified() {
        val details = uploadMyKad(toIdPicture(), "mykad.jpg")
        fillContact(details)
        details.findViewById<View>(R.id.btnSubmit)!!.performClick()
        val face = next(details, FaceRecognitionActivity::class.java).first
        FaceRecognitionActivity::class.java.getDeclaredField("overlayEnabled").apply { isAccessible = true }.set(face, true)
        face.findViewById<View>(R.id.submitButton)!!.performClick()
        clickText(face, "Camera")
        val (camera, cameraIntent) = next(face, FaceDetectionCameraActivity::class.java)
        assertEquals("Place your face inside the circle", camera.findViewById<TextView>(R.id.tv_instruction)!!.text.toString())
        val video = File(camera.getExternalFilesDir(null), "selfie.mp4")
        File("src/test/resources/ekyc/face.jpg").copyTo(video, true)
        val stub = Class.forName("com.otaliastudios.cameraview.VideoResult\$Stub").getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
        stub.javaClass.getField("file").set(stub, video)
        stub.javaClass.getField("size").set(stub, com.otaliastudios.cameraview.size.Size(640, 480))
        val result = com.otaliastudios.cameraview.VideoResult::class.java.getDeclaredConstructor(stub.javaClass)
            .apply { isAccessible = true }.newInstance(stub)
        camera.isRecordingFinished = true
        val listeners = com.otaliastudios.cameraview.CameraView::class.java.getDeclaredField("mListeners")
            .apply { isAccessible = true }.get(camera.binding.cameraView) as List<*>
        listeners.forEach { (it as com.otaliastudios.cameraview.CameraListener).onVideoTaken(result) }
        assertTrue(camera.isFinishing)
        finish(camera, cameraIntent, face)
        next(face, CreatePasswordActivity::class.java)
        assertEquals("POST /ekyc/ws/v1/json/verifyImageWithVideo", StubbedApp.server.log.last())
    }

    /** A card whose ID number cannot be read: the number is to be typed in, and left empty the code's message says so. */
    @Test
    fun unreadableIdNumberIsTypedInAndAnEmptyOneIsRefused() {
        val details = uploadMyKad(toIdPicture(), "mykad_smudged.jpg")
        val idNumber = details.findViewById<EditText>(R.id.etIdNumber)!!
        assertTrue(idNumber.isShown)
        assertEquals("AHMAD BIN ALI", details.findViewById<TextView>(R.id.tvName)!!.text.toString())
        fillContact(details)
        details.findViewById<CheckBox>(R.id.cbConfirmIdNumber)!!.isChecked = true
        details.findViewById<View>(R.id.btnSubmit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val snackbar = details.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Please enter your ID number.", snackbar!!.text.toString())
        assertEquals("POST /yos/mobile/ws/v1/json/getMasterData", StubbedApp.server.log.last())

        idNumber.setText("900101145567")
        details.findViewById<View>(R.id.btnSubmit)!!.performClick()
        next(details, FaceRecognitionActivity::class.java)
    }

    /** A passport's country is picked from the server's list (an empty choice is refused) and goes with the registration. */
    @Test
    fun passportHolderPicksThePassportsCountry() {
        val idUpload = toIdType(1)
        val (picker, pickerIntent) = next(idUpload, PassportCountryActivity::class.java)
        picker.findViewById<View>(R.id.layoutPay)!!.performClick()
        assertTrue(picker.findViewById<View>(R.id.passportErrorLayout)!!.isShown)
        assertEquals(false, picker.isFinishing)
        picker.findViewById<View>(R.id.passportCountryOpen)!!.performClick()
        val spinner = picker.findViewById<Spinner>(R.id.passportCountrySpinner)!!
        await { spinner.count > 1 }
        assertEquals("GET /mobileapp4g/country.json", StubbedApp.server.log.last())
        assertEquals("Japan", AppRunner.rowText(spinner.adapter.getView(4, null, spinner)))
        spinner.setSelection(4)
        shadowOf(Looper.getMainLooper()).idle()
        picker.findViewById<View>(R.id.layoutPay)!!.performClick()
        assertEquals("JP", shadowOf(picker).resultIntent.getStringExtra("passport_selected_country"))
        finish(picker, pickerIntent, idUpload)
        next(idUpload, IdVerificationActivity::class.java)
        assertEquals("JP", idUpload.registrationData.passportOriginCountry)
    }

    /** A picture too dark to read is refused: the server's message shows and the details screen does not open. */
    @Test
    fun darkIdPictureIsRefusedWithTheServersMessage() {
        val idPicture = toIdPicture()
        pickAndCrop(idPicture, "dark.jpg")
        var message: String? = null
        await {
            message = ShadowDialog.getShownDialogs().filter { it.isShowing }
                .firstNotNullOfOrNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }
            message != null
        }
        assertEquals("The picture is too dark or too bright. Please take it again in even light.", message)
        assertEquals(null, shadowOf(idPicture).nextStartedActivity)
    }
}

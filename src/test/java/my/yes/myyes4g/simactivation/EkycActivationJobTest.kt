package my.yes.myyes4g.simactivation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import java.io.File
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.kyn.KynActivity
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.FaceDetectionCameraActivity
import my.yes.myyes4g.activity.simactivation.FaceRecognitionActivity
import my.yes.myyes4g.activity.simactivation.FaceRecognitionCameraActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.IdVerificationActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.PassportCountryActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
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
 * SIM activation with the ID and face checks (eKYC): from the pre-login menu's SIM status to a new SIM's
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

    /** From the pre-login menu to the ID type step of the new SIM 8960120000000000029: the ID type at that position chosen, NEXT pressed. */
    private fun toIdType(position: Int): IdUploadActivity {
        val preLogin = Robolectric.buildActivity(NewPreLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        preLogin.onMenuItemClick(preLogin.tagSimStatus)
        val kyn = shadowOf(preLogin).nextStartedActivityForResult
        assertEquals(KynActivity::class.java.name, kyn.intent.component!!.className)
        // SIM status's "Activate now" (KynJobTest) hands this back through the SIM status screens.
        shadowOf(preLogin).receiveResult(kyn.intent, Activity.RESULT_OK, Intent().putExtra("is_sim_activation_flow_requested", true))
        val manual = enterSerial("8960120000000000029", activation = next(preLogin, SimActivationActivity::class.java))
        val numbers = next(manual, NumberSelectionActivity::class.java)
        assertTrue(StubbedApp.server.log.contains("POST /yos/mobile/ws/v1/json/verifySim"))
        clickText(numbers, "NEXT")
        val idUpload = next(numbers, IdUploadActivity::class.java)
        chooseIdType(idUpload, position)
        return idUpload
    }

    /** The MyKad read, the contact details sent: the face step. */
    private fun toFace(): FaceRecognitionActivity {
        val details = uploadMyKad(toIdPicture(toIdType(0)), "mykad.jpg")
        fillContact(details)
        details.findViewById<View>(R.id.btnSubmit)!!.performClick()
        return next(details, FaceRecognitionActivity::class.java)
    }

    /** The camera screen's recording (a file made for the run: the face picture), of [size] where given. */
    private fun recording(camera: Activity, size: com.otaliastudios.cameraview.size.Size? = null): com.otaliastudios.cameraview.VideoResult {
        val video = File(camera.getExternalFilesDir(null), "selfie.mp4")
        File("src/test/resources/ekyc/face.jpg").copyTo(video, true)
        val stub = Class.forName("com.otaliastudios.cameraview.VideoResult\$Stub").getDeclaredConstructor()
            .apply { isAccessible = true }.newInstance()
        stub.javaClass.getField("file").set(stub, video)
        if (size != null) stub.javaClass.getField("size").set(stub, size)
        return com.otaliastudios.cameraview.VideoResult::class.java.getDeclaredConstructor(stub.javaClass)
            .apply { isAccessible = true }.newInstance(stub)
    }

    @Test
    fun newSimIsActivatedWithItsOwnersIdAndFaceAndItsNumberSignsIn() {
        val idPicture = toIdPicture(toIdType(0))
        val details = uploadMyKad(idPicture, "mykad.jpg")
        assertEquals("POST /yos/mobile/ws/v1/json/getMasterData", StubbedApp.server.log.last())
        // The eKYC gateway refused the first call (no token yet): the app fetched a token and sent the call again.
        val log = StubbedApp.server.log
        assertTrue(log.indexOf("POST /oauth/token") in 0 until log.lastIndexOf("POST /ekyc/ws/v1/json/uploadMyKadImage"))
        // Read from the card: the name and number, and from the number the sex and date of birth.
        assertEquals("AHMAD BIN ALI", details.findViewById<TextView>(R.id.tvName)!!.text.toString())
        assertEquals("900101145567", details.findViewById<TextView>(R.id.tvIdNumber)!!.text.toString())
        assertEquals("01 Jan 1990", details.findViewById<TextView>(R.id.tvDob)!!.text.toString())
        fillContact(details)
        assertEquals("Male", AppRunner.rowText(details.findViewById<Spinner>(R.id.spinnerGender)!!.selectedView))
        details.findViewById<View>(R.id.btnSubmit)!!.performClick()

        val face = next(details, FaceRecognitionActivity::class.java)
        assertEquals("POST /yos/mobile/ws/v1/json/validateCustomerAndBillingAddress", StubbedApp.server.log.last())
        uploadFace(face)
        createPassword(face, "NewSim2026") { assertEquals("POST /ekyc/ws/v1/json/verifyImageWithVideo", StubbedApp.server.log.last()) }
        val success = next(face, SimActivationSuccessActivity::class.java)
        assertEquals("POST /yos/mobile/ws/v1/json/activateSimForEkyc", StubbedApp.server.log.last())
        assertEquals("0187654321", success.findViewById<TextView>(R.id.yesNumberText)!!.text.toString())
        signsIn("0187654321", "NewSim2026")
    }

    /**
     * The face step's camera: the selfie video screen opens and binds; the recording it hands its camera listener
     * (a file made for the run: the face picture) goes back to the face step, which has it verified.
     */
    @Test
    fun faceRecordedOnTheCameraScreenIsVerified() {
        val face = toFace()
        face.findViewById<View>(R.id.submitButton)!!.performClick()
        clickText(face, "Camera")
        val (camera, cameraIntent) = nextWith(face, FaceRecognitionCameraActivity::class.java)
        assertEquals("Face verification", camera.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        val result = recording(camera)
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
        val face = toFace()
        FaceRecognitionActivity::class.java.getDeclaredField("overlayEnabled").apply { isAccessible = true }.set(face, true)
        face.findViewById<View>(R.id.submitButton)!!.performClick()
        clickText(face, "Camera")
        val (camera, cameraIntent) = nextWith(face, FaceDetectionCameraActivity::class.java)
        assertEquals("Place your face inside the circle", camera.findViewById<TextView>(R.id.tv_instruction)!!.text.toString())
        val result = recording(camera, com.otaliastudios.cameraview.size.Size(640, 480))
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
        val details = uploadMyKad(toIdPicture(toIdType(0)), "mykad_smudged.jpg")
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
        val (picker, pickerIntent) = nextWith(idUpload, PassportCountryActivity::class.java)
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
        val idPicture = toIdPicture(toIdType(0))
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

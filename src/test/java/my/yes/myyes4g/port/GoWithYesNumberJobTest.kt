package my.yes.myyes4g.port

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import java.io.File
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.mnp.MnpIdUploadActivity
import my.yes.myyes4g.activity.mnp.MnpIdVerificationActivityActivity
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.port.PortSteps.assertShows
import my.yes.myyes4g.port.PortSteps.await
import my.yes.myyes4g.port.PortSteps.clickInDialog
import my.yes.myyes4g.port.PortSteps.next
import my.yes.myyes4g.port.PortSteps.open
import my.yes.myyes4g.port.PortSteps.shows
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import stubserver.Accounts
import stubserver.PortingEndpoints

/**
 * The other way out of a rejected port-in: the owner goes with a YES number. From the porting status (before
 * login) to the rejected request's details; the YES number is handed to the details screen as the number selection's
 * answer (nothing in the app starts that selection); then the ID upload, the ID's picture (the camera's), the password,
 * and the new number's activation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class GoWithYesNumberJobTest {

    private fun details(number: String, securityId: String): Activity {
        val history = open(next(PortSteps.portingStatusChecked(number, securityId), "CheckPortingStatusHistoryActivity"))
        await { shows(history, "REJECTED") }
        assertTrue(AppRunner.clickText(history.window.decorView, "REJECTED"))
        return open(next(history, "CheckPortingStatusDetailsActivity"))
    }

    /** The ID upload: MyKad, both consents, next; the NRIC type popup answers MyKad. */
    private fun idUpload(details: Activity): MnpIdVerificationActivityActivity {
        shadowOf(details).callOnActivityResult(319, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("msisdn_number_list", arrayListOf("0183300077")))
        val upload = open(next(details, "MnpIdUploadActivity")) as MnpIdUploadActivity
        await { upload.mnpIdUploadViewModel.verifyResult.value != null }
        assertTrue(AppRunner.clickText(upload.window.decorView, "MyKad"))
        upload.findViewById<CheckBox>(R.id.deliveryDeclarationCheck)!!.isChecked = true
        upload.findViewById<CheckBox>(R.id.deliveryPrivacyCheck)!!.isChecked = true
        upload.findViewById<View>(R.id.layout_previous_card)!!.performClick()
        val popup = next(upload, "NricTypePopupActivity")
        shadowOf(upload).receiveResult(popup, Activity.RESULT_OK, Intent().putExtra("selected_nric_type", "MYKAD"))
        return open(next(upload, "MnpIdVerificationActivityActivity")) as MnpIdVerificationActivityActivity
    }

    /** The ID's picture from the camera (the plain one: the server is not the live one, the screen asks), cropped. */
    private fun capture(verify: MnpIdVerificationActivityActivity, picture: String) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        verify.findViewById<View>(R.id.mnpIdCaptureButton)!!.performClick()
        clickInDialog("No")
        var shot: Intent? = null
        await { shot = shadowOf(verify).nextStartedActivity; shot?.action == MediaStore.ACTION_IMAGE_CAPTURE }
        File("src/test/resources/ekyc/$picture").copyTo(verify.photoFile!!, overwrite = true)
        shadowOf(verify).receiveResult(shot!!, Activity.RESULT_OK, null)
        // The server asks for the picture to be cropped first (the app's own cropper).
        val cropIntent = next(verify, "CropImageActivity")
        val crop = open(cropIntent)
        await { AppRunner.clickText(crop.window.decorView, "Crop") && crop.isFinishing }
        shadowOf(verify).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
    }

    @Test
    fun rejectedRequestGoesWithAYesNumber() {
        val verify = idUpload(details("0198887777", "900101145567"))
        assertShows(verify, "Take a photo of your MyKad")
        capture(verify, "mykad.jpg")
        // The ID read from the picture is the request's owner's: the password comes next.
        val passwordIntent = next(verify, "CreatePasswordActivity")
        assertEquals("0183300077", passwordIntent.getStringExtra("selected_msisdn"))
        val password = open(passwordIntent) as CreatePasswordActivity
        password.findViewById<CommonInputField>(R.id.passwordInput)!!.editText.setText("NewYes2026")
        password.findViewById<CommonInputField>(R.id.confirmPasswordInput)!!.editText.setText("NewYes2026")
        assertTrue(AppRunner.clickText(password.window.decorView, "CONTINUE"))
        shadowOf(verify).receiveResult(passwordIntent, Activity.RESULT_OK, shadowOf(password).resultIntent)
        next(verify, "SimActivationSuccessActivity")
        assertEquals("POST /yos/mobile/ws/v1/json/goWithYesNumber", StubbedApp.server.log.last())
        assertEquals("CANCELLED", PortingEndpoints.REQUESTS.first { it.referenceId == "MNP20261118004" }.portStatus)
        assertNotNull(Accounts.login("0183300077", "NewYes2026"))
    }

    /** An ID that is not the request's owner's stops before the password. */
    @Test
    fun anotherOwnersIdIsRefused() {
        val verify = idUpload(details("0167778888", "A12345678"))
        capture(verify, "mykad.jpg")
        await { shows(verify, "This ID does not match the one of the porting request.") ||
            org.robolectric.shadows.ShadowDialog.getShownDialogs().any { d -> d.isShowing &&
                AppRunner.screenTexts(d.window!!.decorView).any { it.endsWith("This ID does not match the one of the porting request.") } } }
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().any { d -> d.isShowing &&
            AppRunner.screenTexts(d.window!!.decorView).any { it.endsWith("This ID does not match the one of the porting request.") } })
        assertEquals("REJECTED", PortingEndpoints.REQUESTS.first { it.referenceId == "MNP20261120007" }.portStatus)
    }
}

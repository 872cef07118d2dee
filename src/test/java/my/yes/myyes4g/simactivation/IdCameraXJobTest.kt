package my.yes.myyes4g.simactivation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.ImageCapture
import java.io.File
import java.time.Duration
import my.yes.myyes4g.activity.simactivation.IdVerificationCameraXActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import unnamed.ResponseDispatcher

/**
 * The ID card's CameraX camera (nothing in the code starts it): opened with the path the ID step's picture goes
 * to, it binds the back camera and saves the capture there. The host has no camera, so the test hands the screen's
 * capture callback CameraX's answer once the picture is written; the camera that can't be bound is the error path.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class IdCameraXJobTest {
    private val photo = File(RuntimeEnvironment.getApplication().cacheDir, "id_camerax.jpg")

    private fun open(): IdVerificationCameraXActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(app, IdVerificationCameraXActivity::class.java).putExtra("id_verification_image", photo.path)
        val camera = Robolectric.buildActivity(IdVerificationCameraXActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return camera
    }

    @Test
    fun theSavedPictureClosesTheCameraWithOk() {
        val camera = open()
        assertEquals("ID verification", (camera.binding.controls.viewThree as TextView).text.toString())

        File("src/test/resources/ekyc/mykad.jpg").copyTo(photo, true)
        ResponseDispatcher(camera, 29).onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(photo)))
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
    }

    /** No camera can be bound here: the error dialog's button sends the ID step back to the phone's own camera. */
    @Test
    fun aCameraThatCannotBindSendsTheIdStepBackToThePhonesCamera() {
        val camera = open()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).resultCode)
        assertTrue(shadowOf(camera).resultIntent.getBooleanExtra("is_id_capture_need_to_fallback_on_older_flow", false))
    }
}

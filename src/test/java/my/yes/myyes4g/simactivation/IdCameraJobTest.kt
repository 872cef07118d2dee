/*
 * Builds IdVerificationCameraActivity directly with the extras the ID step passes, reads the
 * camera view's private listener list, and calls those listeners as the camera library would. One
 * test hands them a picture made from the card photo's bytes and checks the saved file. The other
 * hands them a connection failure and presses the error dialog's button.
 */
package my.yes.myyes4g.simactivation

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import java.io.File
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.IdVerificationCameraActivity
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

/**
 * The ID step's overlay camera: opened as the ID step opens it, the MyKad's frame is cut
 * out of the picture taken and saved where the ID step reads it; a camera failure sends the ID step
 * back to the phone's own camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class IdCameraJobTest {
    /**
     * Sent as the "id_verification_image" extra; the first test decodes this file once the camera
     * has written it.
     */
    private val photo = File(RuntimeEnvironment.getApplication().cacheDir, "id_capture.png")

    /** The camera as IdVerificationActivity's launchOverlayCapture starts it, and its camera listeners. */
    private fun camera(): Pair<IdVerificationCameraActivity, List<CameraListener>> {
        val intent = Intent(RuntimeEnvironment.getApplication(), IdVerificationCameraActivity::class.java)
            .putExtra("id_verification_image", photo.path).putExtra("selected_id_type", "tag_my_id")
        val camera = Robolectric.buildActivity(IdVerificationCameraActivity::class.java, intent).setup().get()
        // Runs the work that setup posted to the main looper before the camera view is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val view = camera.findViewById<CameraView>(R.id.idCameraView)!!
        // mListeners is private to CameraView, so it is read by reflection; calling these
        // listeners stands in for the library's own callbacks.
        val listeners = CameraView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(view) as List<*>
        return camera to listeners.map { it as CameraListener }
    }

    @Test
    fun theCardsFrameIsCutOutOfThePictureAndHandedBack() {
        val (camera, listeners) = camera()
        assertEquals("Scan your MyKad", camera.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // PictureResult and its Stub have non-public constructors, so reflection builds them; only
        // data is set, holding the JPEG bytes of the test resource.
        val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.data = File("src/test/resources/ekyc/mykad.jpg").readBytes()
        val picture = PictureResult::class.java.getDeclaredConstructor(PictureResult.Stub::class.java)
            .apply { isAccessible = true }.newInstance(stub)
        listeners.forEach { it.onPictureTaken(picture) }
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        val saved = BitmapFactory.decodeFile(photo.path)
        // Accepts any non-empty picture under 640 by 400 pixels; if nothing was written,
        // decodeFile gives null and the test fails here.
        assertTrue(saved.width in 1 until 640 && saved.height in 1 until 400)
    }

    @Test
    fun aCameraFailureSendsTheIdStepBackToThePhonesCamera() {
        val (camera, listeners) = camera()
        // Every listener gets the same connection failure, and the screen answers with an alert
        // dialog.
        listeners.forEach { it.onCameraError(CameraException(CameraException.REASON_FAILED_TO_CONNECT)) }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button finishes with RESULT_CANCELED and sets the fallback extra checked
        // below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).resultCode)
        assertTrue(shadowOf(camera).resultIntent.getBooleanExtra("is_id_capture_need_to_fallback_on_older_flow", false))
    }
}

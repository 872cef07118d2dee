package my.yes.myyes4g.payment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.huawei.hms.mlsdk.text.MLText
import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import my.yes.myyes4g.activity.payforothers.ExpressReloadSuccessActivity
import my.yes.myyes4g.activity.reload.ScanReloadCardCameraXActivity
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
import runner.waitFor
import stubserver.Accounts

/**
 * The reload card scan: Express Reload's scan opens the camera screen; the PIN that the text reader reads
 * off a frame goes back to the PIN field and its reload adds the card's value. The host has no camera, so no frame
 * comes: the test hands the reader's answer (the on-device text analyzer's) for a frame to the screen's view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ReloadCardScanJobTest {
    /** A camera frame: only closing it matters to the reader. */
    private class Frame : ImageProxy {
        var closed = false
        override fun close() { closed = true }
        override fun getCropRect() = Rect()
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = 35
        override fun getHeight() = 480
        override fun getWidth() = 640
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
        override fun getImage(): android.media.Image? = null
    }

    private lateinit var entry: ExpressReloadEntryActivity
    private lateinit var toScan: Intent

    /** Signed in as 0189990000; Express Reload (as the dashboard starts it), its scan option, the camera screen. */
    private fun openScan(): ScanReloadCardCameraXActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        entry = Robolectric.buildActivity(ExpressReloadEntryActivity::class.java,
            Intent().putExtra("mobile_number", "0189990000")).setup().get()
        entry.binding.scanOption.performClick()
        toScan = shadowOf(entry).nextStartedActivityForResult.intent
        assertEquals(ScanReloadCardCameraXActivity::class.java.name, toScan.component!!.className)
        return Robolectric.buildActivity(ScanReloadCardCameraXActivity::class.java, toScan).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun aScannedPinReachesTheReload() {
        val scan = openScan()
        val frame = Frame()
        scan.scanReloadCardViewModel.onTextRecognized(frame, MLText("YES RELOAD RM30\n2345 6789 0123 4567"))
        waitFor { scan.isFinishing }
        assertTrue(frame.closed)
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        shadowOf(entry).receiveResult(toScan, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertEquals("2345 6789 0123 4567", entry.binding.inputField.text.toString())
        entry.binding.submitButton.performClick()
        waitFor { shadowOf(entry).nextStartedActivity?.component?.className == ExpressReloadSuccessActivity::class.java.name }
        assertEquals(35.50, Accounts.find("0189990000").lines[0].balance, 0.001)
    }

    @Test
    fun onlyA16DigitLineIsAPinAndOnlyTheFirstPinIsHandedOn() {
        val scan = openScan()
        scan.scanReloadCardViewModel.onTextRecognized(Frame(), MLText("234 5678 9012 3456\nSERIAL 12345678901234AB"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!scan.isFinishing)
        scan.scanReloadCardViewModel.onTextRecognized(Frame(), MLText("2345678901234567"))
        waitFor { scan.isFinishing }
        // a later frame's PIN, read before the screen is gone, is not handed on
        scan.scanReloadCardViewModel.onTextRecognized(Frame(), MLText("1234567890123456"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2345678901234567", shadowOf(scan).resultIntent.getStringExtra("scanned_code"))
    }

    @Test
    fun aFailedReadingEndsTheScanAsFailedAndTheEntryTakesATypedPin() {
        val scan = openScan()
        scan.scanReloadCardViewModel.onRecognitionFailed(Frame(), IllegalStateException("no text"))
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).resultCode)
        shadowOf(entry).receiveResult(toScan, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertEquals(android.view.View.VISIBLE, entry.binding.manualEntryContainer.visibility)
    }
}

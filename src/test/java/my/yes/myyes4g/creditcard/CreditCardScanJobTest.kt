package my.yes.myyes4g.creditcard

import android.Manifest
import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.huawei.hms.mlsdk.text.MLText
import my.yes.myyes4g.activity.creditcard.CreditCardScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.waitFor
import unnamed.TextRecognitionListener

/**
 * The card scanner (nothing in the app starts it): the card number that the text reader reads off a camera frame
 * goes back to the screen that opened it. The host has no camera, so no frame comes: the test hands the reader's
 * answer (Huawei's on-device analyzer's, as TextRecognitionListener takes it) for a frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class CreditCardScanJobTest {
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

    private fun openScanner(): CreditCardScannerActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        return Robolectric.buildActivity(CreditCardScannerActivity::class.java).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun read(scanner: CreditCardScannerActivity, text: String) = Frame().also {
        TextRecognitionListener(scanner.creditCardScanViewModel, it, 1).onSuccess(MLText(text))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aScannedCardNumberIsHandedBack() {
        val scanner = openScanner()
        val frame = read(scanner, "VISA\n4111 1111 1111 1111\nVALID THRU 12/30")
        waitFor { scanner.isFinishing }
        assertTrue(frame.closed)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("4111111111111111", shadowOf(scanner).resultIntent.getStringExtra("card_number"))
    }

    @Test
    fun onlyAValid16DigitNumberCountsAndOnlyTheFirstIsHandedBack() {
        val scanner = openScanner()
        // a wrong check digit, and 15 digits
        assertTrue(read(scanner, "4111 1111 1111 1112\n378282246310005").closed)
        assertFalse(scanner.isFinishing)
        read(scanner, "5555555555554444")
        waitFor { scanner.isFinishing }
        read(scanner, "4111111111111111")
        assertEquals("5555555555554444", shadowOf(scanner).resultIntent.getStringExtra("card_number"))
    }
}

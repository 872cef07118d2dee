/*
 * Builds a voucher from JSON with Gson and passes it as an extra to the redeemed-details screen.
 * The test then checks its texts, its code image and its copy button. decode reads the image back
 * with ZXing, so the test checks what the image encodes rather than how it looks. One ImageView
 * holds both formats, and each toggle click swaps between the QR code and a Code 128 barcode.
 */
package my.yes.myyes4g.rewards

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.google.gson.Gson
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.Code128Reader
import com.google.zxing.qrcode.QRCodeReader
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.rewards.RewardsRedeemedDetailsActivity
import my.yes.myyes4g.webservices.response.crmrnr.voucher.VoucherDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp

/**
 * A redeemed voucher (nothing in the app starts this screen yet): its name, date and code, the code as a QR code
 * and, toggled, as a barcode; Copy puts the code on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RewardsRedeemedDetailsJobTest {
    /**
     * Copies the drawable's ARGB pixels into a luminance source, binarizes them with
     * HybridBinarizer and runs the reader for the expected format. ZXing throws when it finds no
     * code, which fails the test.
     */
    private fun decode(view: ImageView, qr: Boolean): String {
        val bitmap: Bitmap = (view.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        return (if (qr) QRCodeReader().decode(image) else Code128Reader().decode(image)).text
    }

    @Test
    fun redeemedVoucherShowsItsCodeAsQrCodeAndBarcode() {
        // The code in the JSON has a leading and a trailing space. Every decode and the clipboard
        // expect it trimmed, so the screen trims it before encoding and copying.
        val voucher = Gson().fromJson("""{"id":"EGV1001","voucher_name":"RM10 Kopi Kita eGift","voucher_code":" KK-7731-0042 ",
            "voucher_status":"redeemed"}""", VoucherDetails::class.java)
        // The formatted date is set directly instead of coming from JSON. The screen shows it
        // after Redeemed on.
        voucher.formattedVoucherDateYear = "12 Dec 2026"
        val screen = Robolectric.buildActivity(RewardsRedeemedDetailsActivity::class.java,
            Intent(MyYes4G.instance, RewardsRedeemedDetailsActivity::class.java).putExtra("rewards_voucher_details", voucher))
            .setup().visible().get()
        // The view prefix before ': ' is dropped, so texts compare as shown.
        val texts = AppRunner.screenTexts(screen.window.decorView).map { it.substringAfter(": ") }
        assertTrue(texts.toString(), texts.containsAll(listOf("Voucher details", "RM10 Kopi Kita eGift",
            "Redeemed on 12 Dec 2026", "Voucher code:", "View barcode")))
        val code = screen.findViewById<ImageView>(R.id.iv_qr)!!
        assertEquals("KK-7731-0042", decode(code, true))

        // One click shows a barcode and relabels the button View QR code. A second click brings
        // back the QR code.
        screen.findViewById<android.view.View>(R.id.btn_view_code)!!.performClick()
        assertEquals("KK-7731-0042", decode(code, false))
        assertTrue(AppRunner.screenTexts(screen.window.decorView).any { it.endsWith(": View QR code") })
        screen.findViewById<android.view.View>(R.id.btn_view_code)!!.performClick()
        assertEquals("KK-7731-0042", decode(code, true))

        screen.findViewById<android.view.View>(R.id.btn_copy)!!.performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("KK-7731-0042", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

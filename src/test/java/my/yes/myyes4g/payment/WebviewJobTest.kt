/*
 * Opens the two web view screens, SmartWebviewActivity and PaymentWebviewActivity, with the same
 * kind of intent carrying a title and a stub server URL. It checks what each screen loads, what it
 * shows in its header and what it does on back. The info screen closes on its back control at
 * once. The payment page screen first shows a confirmation dialog and closes only after its
 * positive button.
 */
package my.yes.myyes4g.payment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.PaymentWebviewActivity
import my.yes.myyes4g.activity.payment.SmartWebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp

/** The web info pages' web view screen and the payment step's page screen: each shows the given page under its title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class WebviewJobTest {
    /**
     * Both screens take the same extras, screen_title and web_url; only the target class differs.
     */
    private fun page(kind: Class<*>) = Intent(MyYes4G.instance, kind)
        .putExtra("screen_title", "Terms").putExtra("web_url", StubbedApp.server.url("/pages/terms"))

    @Test
    fun theWebViewScreenLoadsThePageAndItsCloseButtonClosesIt() {
        val web = Robolectric.buildActivity(SmartWebviewActivity::class.java, page(SmartWebviewActivity::class.java)).setup().get()
        // The shadow web view records the last URL passed to it, which is what the assertion
        // reads.
        assertEquals(StubbedApp.server.url("/pages/terms"), shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("Terms", web.findViewById<AppCompatTextView>(R.id.tvTitle)!!.text.toString())
        web.findViewById<View>(R.id.backLayout)!!.performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun thePaymentPageScreenAsksBeforeLeavingTheLastPage() {
        val web = Robolectric.buildActivity(PaymentWebviewActivity::class.java, page(PaymentWebviewActivity::class.java)).setup().get()
        // Idles before checking, so that any load the screen posted during setup has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StubbedApp.server.url("/pages/terms"), shadowOf(web.findViewById<WebView>(R.id.webViewPage)).lastLoadedUrl)
        assertEquals("Terms", web.findViewById<AppCompatTextView>(R.id.hdrTitle)!!.text.toString())
        web.findViewById<View>(R.id.hdrBackButton)!!.performClick()
        // Back alone does not close this screen; a confirmation dialog comes up instead.
        assertTrue(!web.isFinishing)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the dialog's positive button finishes the screen.
        assertTrue(web.isFinishing)
    }
}

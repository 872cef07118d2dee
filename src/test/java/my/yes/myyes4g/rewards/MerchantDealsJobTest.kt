/*
 * Exercises the merchant list and details screens for one voucher against the stub server.
 * openList starts the list with a voucher_id extra and waits for a merchant row. The redeem helper
 * then clicks that merchant, replays the started intent into a details activity, presses the
 * redeem button and confirms the dialog. RewardsEndpoints.REDEEMED_AT is read after a redeem, and
 * the second test writes to it beforehand so that the same path is refused.
 */
package my.yes.myyes4g.rewards

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.rewards.MerchantDetailsActivity
import my.yes.myyes4g.activity.rewards.MerchantListActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import stubserver.RewardsEndpoints

/**
 * A voucher's merchant deals are listed and one opens on its page; "I'm there" redeems the voucher
 * there, once. The search keeps the merchants whose name, description or address holds the text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class MerchantDealsJobTest {
    /**
     * Polls done() for up to ten seconds, sleeping so network threads run and then idling the main
     * looper for 50 ms so their posted callbacks run.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun openList(): MerchantListActivity {
        // The voucher id travels as the voucher_id extra. The list is ready once a merchant name
        // is among the shown texts.
        val list = Robolectric.buildActivity(MerchantListActivity::class.java,
            Intent(MyYes4G.instance, MerchantListActivity::class.java).putExtra("voucher_id", "EGV1001")).setup().visible().get()
        await { AppRunner.screenTexts(list.window.decorView).any { it.endsWith("Kopi Kita") } }
        return list
    }

    /** Opens Kopi Kita from the list and presses I'm there, then the dialog's OK. */
    private fun redeemAtKopiKita(list: MerchantListActivity): MerchantDetailsActivity {
        assertTrue(AppRunner.clickText(list.window.decorView, "Kopi Kita"))
        // The list starts the details screen for a result, so the intent comes from the for-result
        // queue. The details screen's OK result is checked later by the caller.
        val toDetails = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(MerchantDetailsActivity::class.java.name, toDetails.component!!.className)
        val details = Robolectric.buildActivity(MerchantDetailsActivity::class.java, toDetails).setup().visible().get()
        details.findViewById<View>(R.id.tvMerchantImThere)!!.performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return details
    }

    @Test
    fun merchantsListedAndOneOpensOnItsPageWhereTheVoucherIsRedeemed() {
        val list = openList()
        assertTrue(AppRunner.screenTexts(list.window.decorView).any { it.endsWith("10% off your bill") })
        val details = redeemAtKopiKita(list)
        val page = shadowOf(details.findViewById<WebView>(R.id.merchantWebView)).lastLoadedUrl
        // The page URL carries the merchant and the voucher as query parameters. The URL is also
        // the failure message, so a mismatch shows the actual address.
        assertTrue(page, page.endsWith("/merchantPage?merchant=M101&voucher=EGV1001"))
        // The Robolectric WebView only records the loaded URL, so the page is fetched with OkHttp
        // and its HTML is checked for the merchant's name and street.
        val html = OkHttpClient().newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }
        assertTrue(html, html.contains("Kopi Kita") && html.contains("12 Jalan Telawi"))
        // The test waits for the details screen to finish before it reads the result code set on a
        // successful redeem.
        await { details.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        assertEquals("M101", RewardsEndpoints.REDEEMED_AT["EGV1001"])
    }

    @Test
    fun theSearchFiltersTheMerchantsAndARedeemedVoucherIsRefused() {
        val list = openList()
        list.findViewById<EditText>(R.id.etMerchantSearch)!!.setText("petaling")
        shadowOf(Looper.getMainLooper()).idle()
        // Searching for a word from one merchant's address leaves one row. Name rows are picked by
        // their tv_merchant_name prefix, and the text after ': ' is kept.
        assertEquals(listOf("Roti Canai House"), AppRunner.screenTexts(list.window.decorView).filter { it.startsWith("tv_merchant_name") }.map { it.substringAfter(": ") })
        // Clearing the search restores the full list, so the redeem helper can find its merchant
        // row again.
        list.findViewById<EditText>(R.id.etMerchantSearch)!!.setText("")
        shadowOf(Looper.getMainLooper()).idle()

        // The voucher is marked as redeemed at another merchant before redeeming. The server then
        // refuses, the details screen stays open and the entry keeps the other merchant.
        RewardsEndpoints.REDEEMED_AT["EGV1001"] = "M102"
        val details = redeemAtKopiKita(list)
        await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.isNotEmpty() == true }
        assertEquals("This voucher has already been redeemed.",
            ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(details.isFinishing)
        assertEquals("M102", RewardsEndpoints.REDEEMED_AT["EGV1001"])
    }
}

/*
 * Follows a voucher deep link under Robolectric. The link is delivered to the deep-link parser
 * activity by class name, and the redeem screen it starts is rebuilt from that intent, with the
 * serial checked and the PIN typed. Verify and redeem taps are then checked against the stub's
 * voucher table and the account's add-ons. Errors are read from the latest showing dialog.
 */
package my.yes.myyes4g.voucher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.activity.redeemvoucher.RedeemVoucherActivity
import my.yes.myyes4g.activity.redeemvoucher.RedeemVoucherSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import stubserver.Accounts
import stubserver.VoucherEndpoints

/** A voucher link opens Redeem voucher with the serial filled in; the PIN is verified, then the voucher redeemed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RedeemVoucherJobTest {
    /**
     * The parser activity is referenced by name and loaded with Class.forName when the link is
     * opened.
     */
    private val parse = "my.yes.myyes4g.activity.common.ParseDeepLinkActivity"

    /**
     * Polls for up to 10 s of wall time, sleeping 20 ms and draining the main looper between
     * checks. On timeout it returns without failing, so the assertions that follow report the
     * failure.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun click(view: View) {
        // Advances the main looper two seconds before each click so that delayed work posted by
        // the previous step has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
    }

    /** Signs in, opens the voucher link as the system would and starts the screen it leads to, with the PIN typed. */
    private fun openVoucher(serial: String, pin: String): RedeemVoucherActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        val link = "https://www.carrier.example/nativescreen?screen_name=shopeeVoucherRedeem&voucher_serial_no=$serial"
        // setClassName sends the VIEW intent straight to the parser, without resolving which
        // activity handles the link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(RuntimeEnvironment.getApplication(), parse)
        @Suppress("UNCHECKED_CAST")
        val deepLink = Robolectric.buildActivity(Class.forName(parse) as Class<Activity>, intent).setup().get()
        var started: Intent? = null
        await {
            // Drains the parser's started intents until one names the redeem screen and keeps that
            // one in started.
            generateSequence { shadowOf(deepLink).nextStartedActivity }
                .firstOrNull { it.component?.className == RedeemVoucherActivity::class.java.name }?.let { started = it }
            started != null
        }
        // Empties the rest of the parser's queue of started intents.
        while (shadowOf(deepLink).nextStartedActivity != null) Unit // the dashboard under it
        val screen = Robolectric.buildActivity(RedeemVoucherActivity::class.java, started!!).setup().get()
        // The serial from the link lands in the field bound as emailEt, and the PIN is typed into
        // phoneNumberEt.
        assertEquals(serial, screen.binding.emailEt.text.toString())
        screen.binding.phoneNumberEt.setText(pin)
        return screen
    }

    private fun dialogMessage(): String? {
        val dialog = ShadowDialog.getLatestDialog()
        // Returns null when no dialog exists or the latest one is hidden, so await keeps looping
        // until an error dialog actually shows.
        return if (dialog != null && dialog.isShowing) dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() else null
    }

    @Test
    fun voucherIsVerifiedThenRedeemedOnTheLine() {
        val screen = openVoucher("SHP1000200030004000", "482913")
        // The tap bound as oldPlanActionTv sends the verify call. On success the details view
        // shows amount 10, validity 30 and the expiry, and the voucher is still unredeemed.
        click(screen.binding.oldPlanActionTv)
        await { screen.binding.oldNewPlanScrollView.visibility == View.VISIBLE }
        assertEquals("10", screen.binding.titleView.text.toString())
        assertEquals("30", screen.binding.footerView.text.toString())
        assertEquals("Expires on 31 Mar 2027", screen.binding.iconView.text.toString())
        assertNull(VoucherEndpoints.VOUCHERS["SHP1000200030004000"]!!.redeemedBy)

        click(screen.binding.redeemTv)
        var result: Intent? = null
        // Waits for the success screen to be started, then checks that the stub marks the voucher
        // as redeemed by the signed-in number.
        await { result = shadowOf(screen).nextStartedActivity; result != null }
        assertEquals(RedeemVoucherSuccessActivity::class.java.name, result!!.component!!.className)
        assertEquals("0189990000", VoucherEndpoints.VOUCHERS["SHP1000200030004000"]!!.redeemedBy)
        // Redeeming adds a DATA add-on of 10 to the first line of the account in the stub.
        assertTrue(Accounts.find("0189990000").lines[0].addOns.any { it.type == "DATA" && it.total == 10.0 })
        val success = Robolectric.buildActivity(RedeemVoucherSuccessActivity::class.java, result).setup().get()
        val rows = success.binding.detailsContainer
        // Each detail row is a LinearLayout with a label TextView and a value TextView. The first
        // row is left out of the comparison.
        val texts = (0 until rows.childCount).map { i ->
            val row = rows.getChildAt(i) as LinearLayout
            (row.getChildAt(0) as TextView).text.toString() + ": " + (row.getChildAt(1) as TextView).text.toString()
        }
        assertEquals(listOf("Mobile number: 0189990000", "Data: 10 GB", "Validity: 30 day(s)"), texts.drop(1))
    }

    @Test
    fun usedVoucherShowsTheServersMessage() {
        // Marks the voucher as redeemed by another number in the stub before the link is opened,
        // so verification meets a voucher that is already used.
        VoucherEndpoints.VOUCHERS["SHP1000200030004001"]!!.redeemedBy = "0181112222"
        val screen = openVoucher("SHP1000200030004001", "175320")
        click(screen.binding.oldPlanActionTv)
        await { dialogMessage() != null }
        assertEquals("This voucher has already been redeemed.", dialogMessage())
        // After the error the details view stays hidden.
        assertEquals(View.GONE, screen.binding.oldNewPlanScrollView.visibility)
    }

    @Test
    fun wrongPinShowsTheServersMessage() {
        val screen = openVoucher("SHP1000200030004000", "000000")
        click(screen.binding.oldPlanActionTv)
        await { dialogMessage() != null }
        assertEquals("The voucher serial number or PIN is not valid. Please check them and try again.", dialogMessage())
        // A wrong PIN leaves the voucher unredeemed in the stub.
        assertNull(VoucherEndpoints.VOUCHERS["SHP1000200030004000"]!!.redeemedBy)
    }
}

/*
 * Robolectric tests that drive a roaming pass purchase through the real activities against the
 * stub server. Each test signs in, walks from the rates list through Japan's rate details to the
 * purchase screen, then types a start date and time and presses confirm. Each next screen is built
 * from the intent the previous one started. The main looper is idled by hand so posted work and
 * click delays run. The stub's pass list and the server's request log are read directly to check
 * what was booked, or that nothing was sent.
 */
package my.yes.myyes4g.roaming

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import my.yes.myyes4g.activity.yesroam.RoamingOrderConfirmationActivity
import my.yes.myyes4g.activity.yesroam.RoamingPurchaseSuccessActivity
import my.yes.myyes4g.activity.yesroam.RoamingRateDetailsActivity
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import stubserver.RoamingPassEndpoints
import unnamed.DateFormatter
import unnamed.SessionManager

/**
 * A country's rate details lead to its pass, booked for a date through the order confirmation; the pass then
 * shows as upcoming on the roaming screen. A start that has passed is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RoamingPassPurchaseJobTest {
    /**
     * Polls every 20 ms for at most 10 s of wall time, idling the main looper each round so
     * results posted from background work reach the screens. A timeout returns quietly, so the
     * assertion after it is what fails.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The app takes a click only a second after the last one. */
    private fun click(view: View) {
        // Moves the paused looper clock two seconds ahead first, so this click lands more than a
        // second after any earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
    }

    /**
     * Takes the first activity that from started, checks that it is of type, and builds it through
     * setup from that intent. The intent is consumed, so a second call looks at the start after
     * it.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        await { shadowOf(from).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Signed in (the traveller unless named), from Japan's rate details to its pass's purchase screen. */
    private fun purchaseScreen(msisdn: String = RoamingPassEndpoints.TRAVELLER, password: String = "Travel123"): PurchaseYesRoamActivity {
        // The sign-in's messageKey is saved under message_key and the line is selected before any
        // screen is built, so the screens opened next start from this session.
        val login = StubbedApp.signIn(msisdn, password)
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId(msisdn, false)
        val rates = Robolectric.buildActivity(RoamingRatesActivity::class.java).setup().get()
        // The rates load asynchronously, so Japan's entry is looked up only once the filtered map
        // has entries.
        await { rates.filteredRates.value.isNotEmpty() }
        rates.openRateDetails(rates.filteredRates.value["Japan"])
        val details = next(rates, RoamingRateDetailsActivity::class.java)
        // The submit button is awaited visible before the click, since the details screen fills in
        // after it opens.
        await { (details.binding.submitButton as View).visibility == View.VISIBLE }
        (details.binding.submitButton as View).performClick()
        val purchase = next(details, PurchaseYesRoamActivity::class.java)
        // passDetails arrives with a later response, and the tests read it, so the screen is
        // returned only once it is set.
        await { purchase.passDetails != null }
        return purchase
    }

    /**
     * Books Japan's pass three days ahead at 09:30, then follows it to the stub's pass list and
     * the roaming screen.
     */
    @Test
    fun aPassBookedForADateShowsAsUpcoming() {
        val purchase = purchaseScreen()
        assertTrue(AppRunner.screenTexts(purchase.window.decorView).containsAll(listOf("roamingPassView: Japan 5-day pass", "amountView: 38.00")))
        // Three days from now is 3 × 24 × 3600 × 1000 = 259,200,000 ms added to the current time,
        // formatted day/month/year as the date field takes it.
        val start = DateFormatter.format(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L, "dd/MM/yyyy")
        purchase.binding.startDateInput.setText(start)
        purchase.binding.startTimeInput.setText("09:30")
        click(purchase.binding.confirmButton)

        val confirmation = next(purchase, RoamingOrderConfirmationActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        val rows = AppRunner.screenTexts(confirmation.window.decorView)
        assertTrue(rows.toString(), rows.any { it.contains("Japan 5-day pass") } && rows.any { it.contains("RM 38.00") })
        // Two seconds pass so the Confirm tap clears the one-second click gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(AppRunner.clickText(confirmation.window.decorView, "Confirm"))
        val success = next(confirmation, RoamingPurchaseSuccessActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The booking is appended to the traveller's list in the stub, so last() is the pass just
        // made. Its start must match the typed date and time to the minute.
        val booked = RoamingPassEndpoints.PASSES[RoamingPassEndpoints.TRAVELLER]!!.last()
        assertEquals("ROAM_JP_5D", booked.offer.offerCode)
        assertEquals(DateFormatter.format(booked.start, "dd/MM/yyyy HH:mm"), "$start 09:30")
        assertTrue(AppRunner.screenTexts(success.window.decorView).any { it.contains(booked.id) })
        assertTrue(AppRunner.clickText(success.window.decorView, "Done"))
        // Done finishes the success screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(success).resultCode)

        val roaming = Robolectric.buildActivity(RoamingActivationActivity::class.java).setup().get()
        // Awaits two upcoming rows, the booking just made among them, before the row texts are
        // read.
        await { roaming.binding.upcomingRecyclerView.adapter?.itemCount == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.screenTexts(roaming.window.decorView).contains("tvRoamPassRowDetail: Japan · " + DateFormatter.format(booked.start, "dd MMM yyyy, HH:mm")))
    }

    /**
     * A start one day in the past must raise the range dialog and go no further.
     */
    @Test
    fun aStartThatHasPassedIsRefusedBeforeAnythingIsSent() {
        val purchase = purchaseScreen()
        // The log size before confirming; an unchanged size afterwards shows that no request was
        // sent.
        val sent = StubbedApp.server.log.size
        purchase.binding.startDateInput.setText(DateFormatter.format(System.currentTimeMillis() - 24 * 3600 * 1000L, "dd/MM/yyyy"))
        purchase.binding.startTimeInput.setText("09:30")
        click(purchase.binding.confirmButton)
        shadowOf(Looper.getMainLooper()).idle()
        val refusal = ShadowDialog.getLatestDialog()
        assertTrue(refusal.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString().startsWith("The start date must be between"))
        // The summary stays hidden and no screen is started.
        assertEquals(View.GONE, purchase.binding.summaryLayout.visibility)
        assertEquals(sent, StubbedApp.server.log.size)
        assertNull(shadowOf(purchase).nextStartedActivity)
    }

    /**
     * A line whose credit is below the pass price gets the credit dialog. Its OK opens the credit
     * top-up screen, and the pre-book call is never made.
     */
    @Test
    fun aPrepaidLineWithTooLittleCreditIsOfferedMoreCreditInstead() {
        RoamingPassEndpoints.DEPOSIT_PAID.add("0189990000") // its roaming deposit paid (a deposit due is asked first)
        val purchase = purchaseScreen("0189990000", "Secret123") // RM 5.50 of credit, the pass costs RM 38.00
        // The flag comes from the pass details the stub returned for this line.
        assertTrue(purchase.passDetails!!.insufficientCreditLimit)
        purchase.binding.startDateInput.setText(DateFormatter.format(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L, "dd/MM/yyyy"))
        purchase.binding.startTimeInput.setText("09:30")
        click(purchase.binding.confirmButton)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(my.yes.myyes4g.R.id.btnRoamCreditOk)!!.performClick()
        assertEquals("my.yes.myyes4g.activity.icl.IncreaseCreditActivity", shadowOf(purchase).nextStartedActivity.component!!.className)
        // No logged request ends with the pre-book endpoint's name.
        assertTrue(StubbedApp.server.log.none { it.endsWith("savePreBookRoamingPassDetails") })
    }
}

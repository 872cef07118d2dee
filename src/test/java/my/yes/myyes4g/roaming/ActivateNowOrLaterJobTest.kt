/*
 * Checks the screen that buys a roaming pass beside one already in use, either starting now or
 * booked for a later date. screen signs in as the traveller and opens the screen with the in-use
 * pass in its intent. buy then goes through continue, the roaming dialog and the order
 * confirmation. roamingScreen opens the roaming screen afresh and returns its texts. Results are
 * read from the stub's shared pass list and its record of lines with roaming on. The last test
 * checks that a start in the past sends nothing, by comparing the size of the server's request
 * log.
 */
package my.yes.myyes4g.roaming

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamPassAndActivateNowOrLaterActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import my.yes.myyes4g.activity.yesroam.RoamingOrderConfirmationActivity
import my.yes.myyes4g.activity.yesroam.RoamingPurchaseSuccessActivity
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
import runner.clickText
import runner.openStarted
import runner.waitFor
import stubserver.RoamingPassEndpoints
import unnamed.DateFormatter
import unnamed.SessionManager

/**
 * The activate now or later screen (nothing in the app starts it): beside the traveller's pass in use, a pass bought
 * to start now or booked for a later date, through turning roaming on and the order confirmation; the roaming screen
 * then shows it in use or to come. A start that has passed is refused before anything is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ActivateNowOrLaterJobTest {
    /**
     * The traveller's line: signs in with the password shown below and holds a pass in the stub.
     */
    private val traveller = RoamingPassEndpoints.TRAVELLER

    /** Signed in as the traveller, the screen opened beside the ASEAN 7-day pass in use, its passes loaded. */
    private fun screen(): PurchaseYesRoamPassAndActivateNowOrLaterActivity {
        // As in each roaming test, the reply's messageKey is stored under message_key and the
        // traveller's line is selected in the session before any screen opens.
        val login = StubbedApp.signIn(traveller, "Travel123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId(traveller, false)
        // The first pass in the stub's list for the traveller is the one passed in as the pass in
        // use.
        val inUse = RoamingPassEndpoints.PASSES[traveller]!!.first()
        val intent = Intent(MyYes4G.instance, PurchaseYesRoamPassAndActivateNowOrLaterActivity::class.java)
            .putExtra("active_roaming_pass_addon_offer_code", inUse.offer.offerCode)
            .putExtra("active_roaming_pass_name", inUse.offer.name())
            .putExtra("active_roaming_pass_end_date", inUse.end().toString())
        val screen = Robolectric.buildActivity(PurchaseYesRoamPassAndActivateNowOrLaterActivity::class.java, intent).setup().get()
        // Waits until the screen has loaded its pass details from the server.
        waitFor { screen.passDetails != null }
        return screen
    }

    /** Continue, roaming turned on in the dialog, then the order confirmed: the success screen. */
    private fun buy(screen: PurchaseYesRoamPassAndActivateNowOrLaterActivity): RoamingPurchaseSuccessActivity {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.binding.continueButton.performClick()
        // The roaming dialog appears later, so the wait is for its confirm button in the latest
        // dialog.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnRoamDialogConfirm) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRoamDialogConfirm)!!.performClick()
        // peek leaves the start in place, and nextStartedActivity then takes it out.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val confirmation = openStarted(shadowOf(screen).nextStartedActivity, RoamingOrderConfirmationActivity::class.java)
        clickText(confirmation, "Confirm")
        waitFor { shadowOf(confirmation).peekNextStartedActivity() != null }
        return openStarted(shadowOf(confirmation).nextStartedActivity, RoamingPurchaseSuccessActivity::class.java)
    }

    private fun roamingScreen(): List<String> {
        val roaming = Robolectric.buildActivity(RoamingActivationActivity::class.java).setup().get()
        // A missing adapter counts as zero rows. The wait ends once the upcoming list has at least
        // one row.
        waitFor { roaming.binding.upcomingRecyclerView.adapter?.itemCount ?: 0 > 0 }
        // Runs any pending work so the rows are bound before their texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        return AppRunner.screenTexts(roaming.window.decorView)
    }

    @Test
    fun aPassActivatedNowIsInUse() {
        val screen = screen()
        // Activate now is the default choice.
        assertTrue(screen.binding.activateNowRadio.isChecked)
        assertEquals("Japan 5-day pass", screen.binding.passNameText.text.toString())
        val success = buy(screen)
        // The newly bought pass is appended to the end of the traveller's list.
        val bought = RoamingPassEndpoints.PASSES[traveller]!!.last()
        assertEquals("ROAM_JP_5D", bought.offer.offerCode)
        // A pass started now must not begin in the future.
        assertTrue(bought.start <= System.currentTimeMillis())
        assertTrue(RoamingPassEndpoints.ROAMING_ON.contains(traveller))
        assertTrue(AppRunner.screenTexts(success.window.decorView).any { it.contains(bought.id) })
        val shown = roamingScreen()
        assertTrue(shown.toString(), shown.any { it.contains("Japan") } && shown.contains("tvRoamStatus: Activated"))
    }

    @Test
    fun aPassActivatedLaterIsToCome() {
        val screen = screen()
        screen.binding.activateLaterRadio.performClick()
        // Three days ahead is 3 × 24 × 3600 × 1000 = 259,200,000 ms. The factor 1000L makes the
        // product a Long.
        val start = DateFormatter.format(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L, "dd/MM/yyyy")
        screen.binding.startDateInput.setText(start)
        screen.binding.startTimeInput.setText("09:30")
        // Choosing a later start shows the end date.
        assertEquals(View.VISIBLE, screen.binding.endDateLayout.visibility)
        buy(screen)
        val booked = RoamingPassEndpoints.PASSES[traveller]!!.last()
        // The booked start, shown to the minute, must equal the date and time typed in.
        assertEquals(DateFormatter.format(booked.start, "dd/MM/yyyy HH:mm"), "$start 09:30")
        // The roaming screen lists the pass to come, with its start written out in full.
        assertTrue(roamingScreen().contains("tvRoamPassRowDetail: Japan · " + DateFormatter.format(booked.start, "dd MMM yyyy, HH:mm")))
    }

    @Test
    fun aStartThatHasPassedIsRefusedBeforeAnythingIsSent() {
        val screen = screen()
        screen.binding.activateLaterRadio.performClick()
        // Yesterday's date, 24 hours back.
        screen.binding.startDateInput.setText(DateFormatter.format(System.currentTimeMillis() - 24 * 3600 * 1000L, "dd/MM/yyyy"))
        screen.binding.startTimeInput.setText("09:30")
        // The size of the server's request log before continue. An unchanged size means no request
        // went out.
        val sent = StubbedApp.server.log.size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.binding.continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The refusal is the latest dialog's standard message view.
        val refusal = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(refusal, refusal.startsWith("The start date must be between"))
        // After the refusal, the end date stays hidden.
        assertEquals(View.GONE, screen.binding.endDateLayout.visibility)
        assertEquals(sent, StubbedApp.server.log.size)
        // Neither the dialog nor an order screen was started.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}

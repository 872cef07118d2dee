/*
 * Robolectric tests of a signed-in traveller's roaming screen, driven against the stub server's
 * seeded passes. From the upcoming pass's row, the tests open its details, move its start through
 * the purchase screen's edit flow and the order confirmation, then cancel it. They also open the
 * pass in use's data details and its add-on top-up. Each next screen is built from the intent the
 * previous one started. The stub's pass list is checked directly after each change.
 */
package my.yes.myyes4g.roaming

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import my.yes.myyes4g.activity.yesroam.RoamingAddonDetailsActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import my.yes.myyes4g.activity.yesroam.RoamingOrderConfirmationActivity
import my.yes.myyes4g.activity.yesroam.RoamingPassCancellationSuccessActivity
import my.yes.myyes4g.activity.yesroam.RoamingPurchaseSuccessActivity
import my.yes.myyes4g.activity.yesroam.UpcomingRoamingPassDetailsActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import stubserver.RoamingPassEndpoints
import unnamed.DateFormatter
import unnamed.SessionManager

/**
 * The roaming screen's upcoming pass opens its details; its date is changed through the purchase screen's
 * edit flow and the order confirmation; cancelling it removes it from the line's passes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class UpcomingRoamingPassJobTest {
    /**
     * Polls every 20 ms for at most 10 s of wall time, idling the main looper each round; a
     * timeout returns quietly.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Consumes the first activity from started, checks its class and builds it through setup from
     * that intent.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        await { shadowOf(from).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The one traveller pass whose start is after now. single() throws if there are none or
     * several, so each call also checks that exactly one is upcoming.
     */
    private fun upcoming() = RoamingPassEndpoints.PASSES[RoamingPassEndpoints.TRAVELLER]!!.single { it.start > System.currentTimeMillis() }

    /** The roaming screen, signed in as the traveller, with its upcoming pass's row. */
    private fun roamingScreen(): Pair<RoamingActivationActivity, View> {
        // The session is set up as in the purchase tests: the messageKey is saved and the
        // traveller line selected before the screen is built.
        val login = StubbedApp.signIn(RoamingPassEndpoints.TRAVELLER, "Travel123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId(RoamingPassEndpoints.TRAVELLER, false)
        val screen = Robolectric.buildActivity(RoamingActivationActivity::class.java).setup().get()
        // The first upcoming row exists only once the list has loaded and the RecyclerView has
        // bound it.
        await { screen.binding.upcomingRecyclerView.findViewHolderForAdapterPosition(0) != null }
        return screen to screen.binding.upcomingRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun theUpcomingPassIsShownMovedAndCancelled() {
        val (screen, row) = roamingScreen()
        // A tap on the row itself opens that pass's details.
        row.performClick()
        val details = next(screen, UpcomingRoamingPassDetailsActivity::class.java)
        assertTrue(AppRunner.screenTexts(details.window.decorView).containsAll(listOf("tvUpcomingPassName: Japan 5-day pass",
            "tvUpcomingCountry: Japan", "tvUpcomingDataTotal: 3 GB", "price_text_view: Starts on its date")))

        // A new date: the purchase screen's edit flow, then the order confirmation moves the pass.
        row.findViewById<View>(R.id.tvRoamPassRowChange)!!.performClick()
        // The row's change link opens the purchase screen in its edit flow, marked by the
        // is_roaming_pass_edit_flow extra.
        val edit = next(screen, PurchaseYesRoamActivity::class.java)
        assertTrue(edit.intent.getBooleanExtra("is_roaming_pass_edit_flow", false))
        await { edit.passDetails != null }
        // Five days ahead is 5 × 86,400,000 = 432,000,000 ms added to now.
        val newDate = DateFormatter.format(System.currentTimeMillis() + 5 * 24 * 3600 * 1000L, "dd/MM/yyyy")
        edit.binding.startDateInput.setText(newDate)
        edit.binding.startTimeInput.setText("07:15")
        // Two seconds pass so the confirm tap clears the click gap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        edit.binding.confirmButton.performClick()
        val confirmation = next(edit, RoamingOrderConfirmationActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(AppRunner.clickText(confirmation.window.decorView, "Confirm"))
        next(confirmation, RoamingPurchaseSuccessActivity::class.java)
        // The edit moves the existing pass rather than booking another: its start is the new date
        // and time, and the Japan offer code still occurs once.
        assertEquals("$newDate 07:15", DateFormatter.format(upcoming().start, "dd/MM/yyyy HH:mm"))
        assertEquals(1, RoamingPassEndpoints.PASSES[RoamingPassEndpoints.TRAVELLER]!!.count { it.offer.offerCode == "ROAM_JP_5D" })

        // Cancelling: the success screen names the pass, and a refreshed list no longer has it.
        val cancelled = upcoming().id
        row.findViewById<View>(R.id.tvRoamPassRowCancel)!!.performClick()
        val success = next(screen, RoamingPassCancellationSuccessActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.screenTexts(success.window.decorView).any { it.contains("Japan 5-day pass is cancelled") })
        assertFalse(RoamingPassEndpoints.PASSES[RoamingPassEndpoints.TRAVELLER]!!.any { it.id == cancelled })
        // refresh() reloads the lists; with no upcoming pass left, the upcoming list is hidden.
        screen.refresh()
        await { screen.binding.upcomingRecyclerView.visibility == View.GONE }
        assertFalse(AppRunner.screenTexts(screen.window.decorView).any { it.contains("Japan 5-day pass") })
    }

    @Test
    fun thePassInUseOpensItsDataAndAddOnTopUp() {
        val (screen, _) = roamingScreen()
        // The first data row is the pass in use.
        screen.binding.dataRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = next(screen, RoamingAddonDetailsActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The seeded ASEAN pass started a day ago: six sevenths of its 5 GB (4.3 GB) are left.
        assertTrue(AppRunner.screenTexts(details.window.decorView).containsAll(listOf("tv_simple_item_second: ASEAN",
            "tvExpiryDate: 4", "tvPlanName: .3", "tvRoamingBalance: GB Remaining", "tvRoamPassRowName: ROAM_ASEAN_7D")))
        // The add-on button starts the add-on list with the top-up flag and the pass's name as
        // extras.
        details.binding.addOnButton.performClick()
        val topUp = shadowOf(details).nextStartedActivity
        assertEquals(AddOnsVerticalActivity::class.java.name, topUp.component!!.className)
        assertTrue(topUp.getBooleanExtra("roaming_addon_topup_flow", false))
        assertEquals("ASEAN 7-day pass", topUp.getStringExtra("roaming_pass_name"))
    }
}

/*
 * Checks a pass in its last day, from the roaming screen through to unsubscribing. The test first
 * inserts into the stub's shared pass list a day pass bought two hours ago. It then signs in as
 * the traveller and opens the roaming screen. The first data row opens the active pass screen,
 * whose texts and button are checked. The helper await pumps the main looper until a condition
 * holds or 10 s pass.
 */
package my.yes.myyes4g.roaming

import android.os.Looper
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yesroam.ActiveRoamingPassDetailsActivity
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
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
import unnamed.SessionManager

/**
 * A pass in use: one in its last day shows on the roaming screen with its time left; its row opens the active
 * pass screen (its country, data left and the pass's row), whose unsubscribe ends the pass.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ActiveRoamingPassJobTest {
    /**
     * Stops as soon as the condition holds or 10 s of wall-clock time pass. It never fails itself,
     * so callers assert afterwards. idle runs only work already due and does not move the clock.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aPassInItsLastDayShowsItsDetailsAndIsUnsubscribed() {
        // The traveller bought the ASEAN day pass two hours ago.
        val passes = RoamingPassEndpoints.PASSES[RoamingPassEndpoints.TRAVELLER]!!
        // Inserted at index 0 so that it becomes the first row. Its start is 2 × 3600 × 1000 =
        // 7,200,000 ms ago.
        passes.add(0, RoamingPassEndpoints.Pass("PB9001", RoamingPassEndpoints.OFFERS[0], System.currentTimeMillis() - 2 * 3600 * 1000L))
        val login = StubbedApp.signIn(RoamingPassEndpoints.TRAVELLER, "Travel123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId(RoamingPassEndpoints.TRAVELLER, false)
        val screen = Robolectric.buildActivity(RoamingActivationActivity::class.java).setup().get()
        // Waits until row 0 is bound, since findViewHolderForAdapterPosition returns null before
        // then.
        await { screen.binding.dataRecyclerView.findViewHolderForAdapterPosition(0) != null }
        screen.binding.dataRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(ActiveRoamingPassDetailsActivity::class.java.name, intent.component!!.className)

        val details = Robolectric.buildActivity(ActiveRoamingPassDetailsActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        // 22 of its 24 hours are left: 0.9 of 1 GB.
        val shown = AppRunner.screenTexts(details.window.decorView)
        // Each expected entry is an exact "id: text" string, so both the view and its value must
        // match.
        assertTrue(shown.toString(), shown.containsAll(listOf("tvRoamPassCategory: ASEAN", "tv_simple_item_second: Singapore,Thailand,Indonesia",
            "tvExpiryDate: 0", "tvPlanName: .9", "tvRoamPassRowName: ROAM_ASEAN_1D")))

        // On this screen, the view with this id is the button that unsubscribes.
        details.findViewById<android.view.View>(R.id.btnRoamPurchasePass)!!.performClick()
        await { details.isFinishing }
        assertTrue(details.isFinishing)
        // Unsubscribing removed the pass from the stub's list.
        assertFalse(passes.any { it.id == "PB9001" })
        // Moves the clock 1 s, so any callbacks still queued run within this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}

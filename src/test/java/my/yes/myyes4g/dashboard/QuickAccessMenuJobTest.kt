/*
 * Opens the quick access menu screen for a selected line, changes which menus are ticked, saves
 * with the toolbar action, then opens a fresh screen to check the ticks came back. Each tap
 * re-lays the list so holders show the adapter's new state before ticked reads them.
 */
package my.yes.myyes4g.dashboard

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payforothers.QuickAccessMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import unnamed.SessionManager

/** A change made on the quick access menu screen is still there when the screen starts again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class QuickAccessMenuJobTest {
    private fun open(): Pair<QuickAccessMenuActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(QuickAccessMenuActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.menu_list)!!
        lay(list)
        return activity to list
    }

    /**
     * The activity's window is never attached, so this manual measure and 480 by 1600 px layout is
     * what creates the row holders.
     */
    private fun lay(list: RecyclerView) {
        list.measure(0, 0); list.layout(0, 0, 480, 1600)
    }

    private fun tap(list: RecyclerView, position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        lay(list)
    }

    /**
     * A menu counts as chosen when its tick view is VISIBLE.
     */
    private fun ticked(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.quick_menu_tick)!!.visibility == View.VISIBLE

    @Test
    fun quickAccessChangeIsKeptAfterRestart() {
        SessionManager.getInstance().selectYesId("0181112222", false)
        val (screen, list) = open()
        assertTrue(ticked(list, 0))
        // three menus stay chosen: one off, then another on
        tap(list, 0)
        tap(list, 3)
        // The toolbar action saves the choice and finishes the screen with RESULT_OK.
        screen.findViewById<View>(R.id.toolbar_action_layout)!!.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // A second activity instance has only the saved choice to read, so its ticks show what was
        // kept.
        val (_, again) = open()
        assertEquals(false, ticked(again, 0))
        assertTrue(ticked(again, 3))
    }
}

/*
 * Walks the walkthrough shown after activation: Done is hidden at first, two Next taps reach page
 * three, and there Next hides and Done finishes the screen. Done also sets the preference flag
 * that records the walkthrough as seen.
 */
package my.yes.myyes4g.simactivation

import android.os.Looper
import android.view.View
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessCoachMarksActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp

/** The walkthrough after activation: Next through its three pages, then Done records it as seen and leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SimSuccessCoachMarksJobTest {
    @Test
    fun pagesThroughToDone() {
        val coach = Robolectric.buildActivity(SimActivationSuccessCoachMarksActivity::class.java).setup().get()
        // Each tap is followed by one second of idling, so any page change posted on the main
        // looper is applied before visibility is read.
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        idle()
        assertEquals(View.GONE, coach.findViewById<View>(R.id.simSuccessCoachDone)!!.visibility)
        coach.findViewById<View>(R.id.simSuccessCoachNext)!!.performClick(); idle()
        coach.findViewById<View>(R.id.simSuccessCoachNext)!!.performClick(); idle()
        assertEquals(View.VISIBLE, coach.findViewById<View>(R.id.simSuccessCoachPageThree)!!.visibility)
        // On the last page Next is GONE, so Done is the only way on.
        assertEquals(View.GONE, coach.findViewById<View>(R.id.simSuccessCoachNext)!!.visibility)
        coach.findViewById<View>(R.id.simSuccessCoachDone)!!.performClick(); idle()
        assertTrue(coach.isFinishing)
        assertTrue(PrefUtils.readBoolean(MyYes4G.instance, "is_sim_act_success_coach_markes_displayed"))
    }
}

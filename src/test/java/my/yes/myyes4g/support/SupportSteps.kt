/*
 * Gives the support tests a hub started from the intent the dashboard itself builds. It signs in,
 * waits for the accounts, opens the profile tab and clicks the Yes Care text. It then builds the
 * hub from whatever activity the dashboard started, after checking that it is the hub.
 */
package my.yes.myyes4g.support

import android.os.Looper
import android.view.View
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import runner.AppRunner
import runner.StubbedApp
import unnamed.SessionManager

/** Signs in as 0189990000, opens the profile and taps Yes Care: the support hub as the app starts it. */
internal fun yesCareHub(): SugarCRMActivity {
    StubbedApp.signIn("0189990000", "Secret123")
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
    // Waits for the dashboard to load the signed-in accounts into the session before the profile
    // tab is tapped.
    runner.waitFor(step = Duration.ofMillis(100)) { SessionManager.getInstance().accounts.isNotEmpty() }
    dashboard.findViewById<View>(R.id.tab_profile)!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(AppRunner.clickText(dashboard.window.decorView, "Yes Care"))
    shadowOf(Looper.getMainLooper()).idle()
    val started = shadowOf(dashboard).nextStartedActivity
    // The started intent must name the hub before it is used to build the activity, so a wrong
    // target fails here.
    assertEquals(SugarCRMActivity::class.java.name, started.component!!.className)
    return Robolectric.buildActivity(SugarCRMActivity::class.java, started).setup().get()
}

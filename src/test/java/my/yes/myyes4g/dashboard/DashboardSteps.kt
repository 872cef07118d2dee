/*
 * Signs in through the real login screen and returns the dashboard activity that the login starts,
 * built and shown. settle advances the main looper while real time passes so the stub server's
 * answers, which arrive on other threads, can be posted and run.
 */
package my.yes.myyes4g.dashboard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Advances the main looper 50 ms per round, sleeping 20 ms of real time each round, until the
 * given real time has passed.
 */
private fun settle(millis: Long) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}

/** Signs in as [id] through the login screen: the dashboard that it starts, shown. */
fun dashboardAfterLogin(id: String = "0189990000", password: String = "Secret123"): DashboardActivity {
    val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
    login.findViewById<TextView>(R.id.etLoginId)!!.text = id
    login.findViewById<TextView>(R.id.etPassword)!!.text = password
    settle(500)
    login.findViewById<View>(R.id.layoutLogin)!!.performClick()
    var started: Intent? = null
    val end = System.currentTimeMillis() + 15000
    // Polls for up to 15 seconds for the activity that the login screen starts.
    while (started == null && System.currentTimeMillis() < end) {
        settle(20)
        started = shadowOf(login).nextStartedActivity
    }
    // visible() attaches the dashboard's window so its views report as shown.
    return Robolectric.buildActivity(DashboardActivity::class.java, started).setup().visible().get()
}

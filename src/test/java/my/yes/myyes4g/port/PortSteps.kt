package my.yes.myyes4g.port

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.model.QuickAccessMenu
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import unnamed.SessionManager

/** The steps the port part's job tests share: waiting on the app, reading and opening its screens. */
object PortSteps {
    fun await(millis: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun shows(activity: Activity, vararg text: String): Boolean {
        val shown = AppRunner.screenTexts(activity.window.decorView)
        return text.all { t -> shown.any { it == t || it.endsWith(": $t") } }
    }

    fun assertShows(activity: Activity, vararg text: String) =
        assertTrue(AppRunner.screenTexts(activity.window.decorView).toString(), shows(activity, *text))

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().visible().get()

    /** The next start of the named screen (the starts are recorded app-wide: others are passed over). */
    fun next(activity: Activity, screen: String): Intent {
        var started: Intent? = null
        await { started = shadowOf(activity).nextStartedActivity; started?.component?.className?.endsWith(screen) == true }
        return started!!
    }

    /** Chooses the spinner's entry of that label. */
    fun choose(spinner: android.widget.Spinner, label: String) =
        spinner.setSelection((0 until spinner.adapter.count).first { AppRunner.rowText(spinner.adapter.getView(it, null, spinner)) == label })

    /** Clicks a label in the open dialogs (the loading dialog may be the latest). */
    fun clickInDialog(label: String) =
        assertTrue(ShadowDialog.getShownDialogs().reversed().any { it.isShowing && AppRunner.clickText(it.window!!.decorView, label) })

    /** Logs in from the login screen; the dashboard once it has listed the account's lines. */
    fun dashboard(id: String, password: String, lines: Int): DashboardActivity {
        SessionManager.getInstance().accounts = ArrayList() // the session is process-wide: an earlier test's lines go
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = id
        login.findViewById<TextView>(R.id.etPassword)!!.text = password
        await(500) { false }
        login.findViewById<View>(R.id.layoutLogin)!!.performClick()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, next(login, "DashboardActivity")).setup().visible().get()
        await { SessionManager.getInstance().accounts.size == lines && SessionManager.getInstance().selectedAccount.msisdn.isNotEmpty() }
        return dashboard
    }

    /** The dashboard's quick access menu item (its tag) and the screen it opens. */
    fun quickAccess(dashboard: DashboardActivity, tag: String, screen: String): Activity {
        val home = dashboard.supportFragmentManager.findFragmentByTag("tag_home_fragment") as DashboardFragment
        home.onMenuClick(QuickAccessMenu().apply { menuTAG = tag }, false)
        return open(next(dashboard, screen))
    }

    /** From the pre-login menu: the porting status check, [number] and [securityId] typed and sent. */
    fun portingStatusChecked(number: String, securityId: String): Activity {
        val preLogin = Robolectric.buildActivity(my.yes.myyes4g.activity.login.NewPreLoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.clickText(preLogin.window.decorView, "Services Without Login"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(AppRunner.clickText(preLogin.window.decorView, "Porting Status"))
        val opened = shadowOf(preLogin).nextStartedActivity
        org.junit.Assert.assertEquals("my.yes.myyes4g.activity.mnp.CheckPortingStatusVerifyDetailsActivity", opened.component!!.className)
        val check = open(opened)
        check.findViewById<TextView>(R.id.etPortingNumber)!!.text = number
        check.findViewById<TextView>(R.id.etSecurityId)!!.text = securityId
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        check.findViewById<View>(R.id.tvSubmitPortingStatus)!!.performClick()
        return check
    }
}

package my.yes.myyes4g.history

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.history.PurchaseHistoryActivity
import org.junit.Assert.assertEquals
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
import stubserver.Accounts
import stubserver.HistoryEndpoints
import unnamed.SessionManager

/** The purchase history lists the selected line's purchases as the stub keeps them, newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PurchaseHistoryJobTest {
    /** Opens the screen as the profile menu does (by class name) and waits until it shows what [shown] looks for. */
    private fun open(shown: (PurchaseHistoryActivity) -> Boolean): PurchaseHistoryActivity {
        val intent = Intent().setClassName(MyYes4G.instance, "my.yes.myyes4g.activity.history.PurchaseHistoryActivity")
        val screen = Robolectric.buildActivity(PurchaseHistoryActivity::class.java, intent).setup().get()
        for (i in 0 until 100) {
            // The looper's clock moves too, so that Compose draws the rows it was given. After some other tests in
            // the same JVM (e.g. LanguageJobTest) a changed Compose screen is only laid out again on request.
            val compose = (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)
            compose.requestLayout()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (shown(screen)) break
            Thread.sleep(50)
        }
        return screen
    }

    @Test
    fun listShowsTheLinesPurchases() {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        SessionManager.getInstance().selectYesId("0181112222", false)
        HistoryEndpoints.record(Accounts.find("0181112222").line("0181112222"), HistoryEndpoints.RECHARGE, "Reload RM30", 30.0)
        val screen = open { AppRunner.screenTexts(it.window.decorView).any { text -> text.startsWith("tvOrderId") } }
        val texts = AppRunner.screenTexts(screen.window.decorView)
        assertEquals(texts.toString(), 3, screen.items.size)
        assertTrue(texts.toString(), texts.indexOf("tvPackageName: Reload RM30") < texts.indexOf("tvPackageName: Social Pass 5GB"))
        assertTrue(texts.toString(), texts.contains("tvAmount: RM5.00"))
        assertTrue(texts.toString(), texts.contains("tvDate: 10 Dec '26, 10:00"))
        assertTrue(texts.toString(), texts.contains("tvPackageName: Reload RM10"))
        // the newest row's Repeat opens its reload again
        screen.findViewById<android.view.View>(my.yes.myyes4g.R.id.layoutPurchaseAction)!!.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity", next.component!!.className)
        assertEquals("Reload RM30", next.getStringExtra("repeat_package_name"))
    }

    @Test
    fun lineNotOfTheAccount_showsServerMessage() {
        StubbedApp.signIn("0189990000", "Secret123")
        SessionManager.getInstance().selectYesId("0187654321", false)
        val screen = open { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(screen.items.isEmpty())
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("This number does not belong to your account.",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}

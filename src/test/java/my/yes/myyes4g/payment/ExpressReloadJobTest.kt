/*
 * Reaches the Express Reload PIN screen the way the dashboard opens it, through the Reload item
 * and its options dialog, and submits reload PINs to the stub server. The tests check three cases:
 * a 16-digit PIN adds its value once, the same PIN again brings the server's refusal and changes
 * nothing, and a shorter PIN keeps Submit disabled.
 */
package my.yes.myyes4g.payment

import android.content.Intent
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import my.yes.myyes4g.activity.payforothers.ExpressReloadSuccessActivity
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
import runner.find
import runner.waitFor
import stubserver.Accounts

/** The dashboard's Reload offers Express Reload; a reload card's PIN adds its value once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ExpressReloadJobTest {
    /** The dashboard's Reload, its options dialog, Express Reload: the PIN screen as the dashboard starts it. */
    private fun openFromDashboard(): ExpressReloadEntryActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        waitFor { find(dashboard.window.decorView, "Reload") != null }
        assertTrue(AppRunner.clickText(dashboard.window.decorView, "Reload"))
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(AppRunner.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Express Reload"))
        val toEntry = shadowOf(dashboard).nextStartedActivityForResult.intent
        // The signed-in line's number goes to the PIN screen as an extra, so the reload is applied
        // to that line.
        assertEquals("0189990000", toEntry.getStringExtra("mobile_number"))
        // The intent the dashboard started is built into the PIN screen, so the screen gets
        // exactly the extras the dashboard set.
        return Robolectric.buildActivity(ExpressReloadEntryActivity::class.java, toEntry).setup().get()
    }

    private fun submit(entry: ExpressReloadEntryActivity, pin: String) {
        entry.binding.inputField.setText(pin)
        // Submit is enabled here because the PIN has 16 digits. With 15 digits it stays disabled,
        // as the last test checks.
        assertTrue(entry.binding.submitButton.isEnabled)
        entry.binding.submitButton.performClick()
    }

    @Test
    fun aReloadCardPinAddsItsValue() {
        val entry = openFromDashboard()
        submit(entry, "1234567890123456")
        var next: Intent? = null
        // the started screens are kept in one queue: the dashboard's start of this screen comes first
        waitFor { next = shadowOf(entry).nextStartedActivity; next?.component?.className == ExpressReloadSuccessActivity::class.java.name }
        assertEquals(ExpressReloadSuccessActivity::class.java.name, next!!.component!!.className)
        // The reload is worth 10.00 and the balance afterwards is 15.50, so the line held 5.50
        // before.
        assertEquals("10.00", next!!.getStringExtra("final_reload_amount"))
        assertEquals(15.50, Accounts.find("0189990000").lines[0].balance, 0.001)
    }

    @Test
    fun aUsedPinShowsTheServersMessageAndAddsNothing() {
        val entry = openFromDashboard()
        submit(entry, "1234567890123456")
        waitFor { shadowOf(entry).nextStartedActivity?.component?.className == ExpressReloadSuccessActivity::class.java.name }
        // The same PIN is submitted a second time, after the first was accepted.
        submit(entry, "1234567890123456")
        // Every shown dialog is searched, not only the latest one.
        val shown = { ShadowDialog.getShownDialogs().any { it.isShowing && find(it.window!!.decorView, "This reload PIN has already been used.") != null } }
        waitFor(done = shown)
        assertTrue(shown())
        // The balance is the same 15.50 as after one reload, so the used PIN added nothing.
        assertEquals(15.50, Accounts.find("0189990000").lines[0].balance, 0.001)
    }

    @Test
    fun aPinShorterThan16DigitsCannotBeSubmitted() {
        val entry = openFromDashboard()
        entry.binding.inputField.setText("123456789012345")
        assertTrue(!entry.binding.submitButton.isEnabled)
    }
}

/*
 * Opens the admin screen by tapping "App version" ten times on the dashboard's profile tab, saves
 * a second stub server's address, and confirms both dialogs. restartProcess then re-runs the real
 * Application onCreate so the saved address is read as at a fresh start; the test signs in again,
 * builds a dashboard and polls the second server's request log for the dashboard call. The second
 * server is stopped in finally so a failed assertion does not leave it running.
 */
package my.yes.myyes4g.handlers

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.common.AdminActivity
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.preferences.PrefUtils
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
import stubserver.StubServer

/**
 * Admin: ten quick taps on the profile's version open the admin screen; a server address
 * saved there is what the app calls once it starts again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class AdminJobTest {
    /**
     * Runs every task already queued on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Presses the positive button of the dialog on top. */
    private fun confirm() {
        // Fails unless the latest dialog is showing; the click runs the button's handler and idle
        // then runs what it posts.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** What a new process does: the Application's own onCreate reads the settings again (without the test app re-pointing them). */
    private fun restartProcess() {
        // findSpecial through a private lookup in StubbedApp calls MyYes4G.onCreate as a super
        // call on the app instance, skipping StubbedApp's own override.
        MethodHandles.privateLookupIn(StubbedApp::class.java, MethodHandles.lookup())
            .findSpecial(MyYes4G::class.java, "onCreate", MethodType.methodType(Void.TYPE), StubbedApp::class.java)
            .invokeWithArguments(MyYes4G.instance)
    }

    private fun openAdmin(): AdminActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dashboard.findViewById<android.view.View>(R.id.tab_profile)!!.performClick()
        idle()
        // Ten taps with idle between each; the started activity is read once, after the last.
        for (i in 1..10) {
            assertTrue(AppRunner.clickText(dashboard.window.decorView, "App version"))
            idle()
        }
        val started = shadowOf(dashboard).nextStartedActivity
        // Safe calls give null when nothing started, so that case fails this assertion instead of
        // crashing.
        assertEquals(AdminActivity::class.java.name, started?.component?.className)
        return Robolectric.buildActivity(AdminActivity::class.java, started).setup().get()
    }

    @Test
    fun savedServerAddressIsCalledAfterTheRestart() {
        // A second stub server whose request log shows which address the app calls.
        val other = StubServer.startAll()
        try {
            val admin = openAdmin()
            val field = admin.findViewById<EditText>(R.id.base_service_url_input)!!
            // The field opens holding the service URL now in use.
            assertEquals(MyYes4G.ytlServiceUrl, field.text.toString())
            // Padded with spaces; the saved preference checked below equals the URL without them.
            field.setText(" " + other.url("/") + " ")
            admin.findViewById<android.view.View>(R.id.disable_button)!!.performClick()
            idle()
            confirm()
            assertEquals(other.url("/"), PrefUtils.readString(admin, "ytl_new_service_url"))
            // the session is cleared; the alert asks to start the app again and its OK closes it
            assertEquals("", PrefUtils.readString(admin, "session_id") ?: "")
            confirm()
            assertTrue(admin.isFinishing)

            // Re-runs the Application setup so the saved service URL preference is read again.
            restartProcess()
            StubbedApp.signIn("0189990000", "Secret123")
            Robolectric.buildActivity(DashboardActivity::class.java).setup()
            // Up to 50 rounds of idle plus 50 ms sleep, about 2.5 seconds, for the dashboard
            // request to reach the second server.
            for (i in 0 until 50) {
                if (other.log.contains("POST /mobile/ws/v1/json/dashboard")) break
                idle()
                Thread.sleep(50)
            }
            assertTrue(other.log.toString(), other.log.contains("POST /mobile/ws/v1/json/dashboard"))
        } finally {
            other.stop()
        }
    }
}

/*
 * These Robolectric tests drive the login, TAC login, forgot-password, forgot-number and logout
 * screens against the stub server that StubbedApp runs, checking which activity each flow starts
 * and what the session holds afterwards. Each test builds its screen and fills the fields, clicks
 * through `click`, which first moves the main looper's clock past the click guard, and then polls
 * with `awaitServer` until the server's answer has been handled on the main thread. The login
 * result live data is replaced before every test. One test stops the shared stub to put a plain
 * HTTP server on its port, and restarts the stub afterwards so later tests find it running.
 */
package my.yes.myyes4g.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.login.ForgotPasswordActivity
import my.yes.myyes4g.activity.login.ForgotYesNumberActivity
import my.yes.myyes4g.activity.login.TACLoginActivity
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ForgotYesNumberFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import runner.StubbedApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.LoginEndpoints
import stubserver.StartEndpoints
import stubserver.StubServer
import unnamed.AppConfig
import unnamed.ForgotPasswordAction
import unnamed.LoginEvents
import unnamed.SessionManager

/** Log in, log in with a TAC, forgot password, forgot number, log out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class LoginJobsTest {
    /**
     * A getter rather than a stored value, so every access reads whatever server StubbedApp holds
     * at that moment, including after the stop and start in the gateway test.
     */
    private val server: StubServer get() = StubbedApp.server

    @Before
    fun setUp() {
        // A fresh MutableLiveData for every test, so a login result posted during an earlier test
        // is not the value the next test's screen finds.
        LoginEvents.loginResult = androidx.lifecycle.MutableLiveData()
    }

    /** Waits for the stub server's answer and runs what it posted to the main thread. */
    private fun awaitServer(done: () -> Boolean) {
        // Ten-second deadline. When it passes, the loop just ends and the caller's own assertion
        // reports the failure, for example `started!!` throwing on null.
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            // The sleep gives the server thread real time to answer. idle() then runs whatever it
            // posted to the paused main looper, so done() sees the effects on the UI side.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun loginScreen(id: String, password: String): NewLoginActivity {
        val activity = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        // `!!` fails at once if the layout lacks the field. The texts are set directly, with no
        // typing events.
        activity.findViewById<TextView>(R.id.etLoginId)!!.text = id
        activity.findViewById<TextView>(R.id.etPassword)!!.text = password
        return activity
    }

    /** A click after the screens' one-click-a-second guard has passed. */
    private fun click(view: View) {
        // Two seconds of looper time is more than the one-second guard, so the click that follows
        // is not ignored as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        view.performClick()
    }

    /**
     * Robolectric removes the intent it returns from its record, so each call yields the next
     * start, or null once none is left.
     */
    private fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun loginWithPasswordOpensDashboard() {
        val activity = loginScreen("0189990000", "Secret123")
        click(activity.findViewById<View>(R.id.layoutLogin)!!)
        var started: Intent? = null
        // The lambda saves the intent in `started` because reading it consumes it, and a second
        // read would return null.
        awaitServer { started = nextStarted(activity); started != null }
        assertEquals("my.yes.myyes4g.activity.dashboard.DashboardActivity", started!!.component!!.className)
        assertTrue(SessionManager.isLoggedIn())
    }

    @Test
    fun wrongPasswordShowsServerMessage() {
        val activity = loginScreen("0189990000", "wrong")
        click(activity.findViewById<View>(R.id.layoutLogin)!!)
        // Waits until the latest dialog is an AppCompat AlertDialog. The server's text is then
        // read from the platform's standard message view.
        awaitServer { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("The YES ID or password you entered is incorrect.", message!!.text.toString())
        assertFalse(SessionManager.isLoggedIn())
    }

    @Test
    fun aGatewayPageForARefusedLoginShowsAnError() {
        // A gateway in front of the server refuses the login with its own HTML page, not the server's JSON.
        val port = server.port()
        // The stub is stopped first so that its port is free for the gateway to bind.
        server.stop()
        // Bound to the same loopback port, so requests the app sends to the stub's port receive
        // this HTML page instead of JSON.
        val gateway = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", port), 0)
        gateway.createContext("/") { ex ->
            val page = "<html><body>502 Bad Gateway</body></html>".toByteArray()
            ex.responseHeaders.set("Content-Type", "text/html")
            // Status 502 with the page's exact byte length as the content length, followed by the
            // body. `use` closes the stream, which ends the exchange.
            ex.sendResponseHeaders(502, page.size.toLong())
            ex.responseBody.use { it.write(page) }
        }
        gateway.start()
        try {
            val activity = loginScreen("0189990000", "Secret123")
            click(activity.findViewById<View>(R.id.layoutLogin)!!)
            awaitServer { ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog }
            assertTrue(ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog)
            assertFalse(SessionManager.isLoggedIn())
        } finally {
            // The gateway stops with no delay and the stub starts again on its port, even when an
            // assertion above fails.
            gateway.stop(0)
            server.start()
        }
    }

    @Test
    fun emptyNumberIsRefusedByTheScreen() {
        val activity = loginScreen("", "Secret123")
        click(activity.findViewById<View>(R.id.layoutLogin)!!)
        // There is no polling here. The screen refuses the empty number before any request is
        // made, so one idle is enough, and the server log must show no login call.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(server.log.none { it.contains("doLoginFetchInfo") })
        assertNull(nextStarted(activity))
    }

    @Test
    fun loginWithTacUsesTheCodeTheServerSent() {
        val login = loginScreen("0189990000", "")
        click(login.findViewById<View>(R.id.btnLoginWithOtp)!!)
        var tacIntent: Intent? = null
        // The start of the TAC screen is awaited because the code request goes to the server
        // first.
        awaitServer { tacIntent = nextStarted(login); tacIntent != null }
        assertEquals(TACLoginActivity::class.java.name, tacIntent!!.component!!.className)
        val tac = Robolectric.buildActivity(TACLoginActivity::class.java, tacIntent).setup().get()
        // The code is taken from the stub's record for the number, so it is exactly the one the
        // server issued. Setting it on the TAC view is what sends the login that the next wait
        // expects.
        tac.binding.tvTAC.setTAC(LoginEndpoints.tacFor("0189990000")!!)
        var started: Intent? = null
        awaitServer { started = nextStarted(tac); started != null }
        assertEquals("my.yes.myyes4g.activity.dashboard.DashboardActivity", started!!.component!!.className)
        // The stub drops a TAC once it has served a login, so looking it up again gives null.
        assertNull(LoginEndpoints.tacFor("0189990000"))
    }

    @Test
    fun forgotPasswordSendsTheRequestAndConfirms() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ForgotPasswordActivity::class.java)
            .putExtra("display_yes_id_forgot_password", "aina@yes.my")
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java, intent).setup().get()
        // Lets the click guard's second pass before the reset action runs on the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ForgotPasswordAction(activity, 1).invoke()
        // Polls the activity's isLoading value until it reads true.
        awaitServer { activity.isLoading.value }
        // The stub records each reset request it accepts, in order. This single request gives a
        // one-element list holding the ID passed in the intent extra.
        assertEquals(listOf("aina@yes.my"), LoginEndpoints.RESET_REQUESTS)
        assertEquals("We have sent a link to reset your password to aina@yes.my.", (activity.binding.viewThree as TextView).text.toString())
    }

    @Test
    fun forgotNumberShowsItsOptions() {
        // The server's status carries the feature; the app read it at its start (and reads it again on resume).
        StartEndpoints.forgotYesNumberFeature = com.google.gson.JsonParser.parseString(
            """{"steps_en":["Open your messages","Send YES to 22888"],"send_sms_number":"22888","send_sms_content":"YES"}"""
        ).asJsonObject
        // The same JSON is mapped by Gson onto the app's feature type and stored in the config, so
        // the screen built next reads two steps, the SMS number and the SMS body.
        AppConfig.serverStatus.forgotYesNumberFeature =
            StubServer.GSON.fromJson(StartEndpoints.forgotYesNumberFeature, ForgotYesNumberFeature::class.java)
        val activity = Robolectric.buildActivity(ForgotYesNumberActivity::class.java).setup().get()
        // One child view per entry of steps_en: two entries give two children.
        assertEquals(2, activity.binding.stepsContainer.childCount)
        click(activity.binding.sendSmsLayout)
        val sms = nextStarted(activity)!!
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        // The SENDTO intent carries send_sms_content ("YES") as its sms_body.
        assertEquals("YES", sms.getStringExtra("sms_body"))
        // The reply text is handed to the screen directly. The screen takes the number out of it,
        // shows it, and makes the result layout visible.
        activity.onMessage("Your YES number is 0189990000")
        assertEquals(View.VISIBLE, activity.binding.errorLayout.visibility)
        assertEquals("0189990000", activity.binding.yesNumberText.text.toString())
    }

    @Test
    fun logoutReturnsToPreLoginWithTheSessionCleared() {
        val activity = loginScreen("0189990000", "Secret123")
        click(activity.findViewById<View>(R.id.layoutLogin)!!)
        // Waits for the session rather than for a started screen, because logout is then called on
        // this same login activity.
        awaitServer { SessionManager.isLoggedIn() }
        assertTrue(SessionManager.getInstance().selectedAccount.msisdn.isNotEmpty())
        activity.logout()
        assertEquals("my.yes.myyes4g.activity.login.NewPreLoginActivity", nextStarted(activity)!!.component!!.className)
        assertFalse(SessionManager.isLoggedIn())
        // After logout the selected account's msisdn is an empty string, not null.
        assertEquals("", SessionManager.getInstance().selectedAccount.msisdn)
    }
}

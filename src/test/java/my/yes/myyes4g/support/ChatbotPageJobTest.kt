/*
 * Starts from the splash activity, takes the intent it starts, and builds the dashboard from that
 * intent. The first test polls until the home fragment's web view has loaded a URL, then checks
 * the page address, msisdn and sessionId. The second sets the selected account to prepaid and
 * switches to a production service URL only for the header tap. It then checks the bot id the chat
 * library was configured with. Both tests share startedBySplash, which returns null if the splash
 * starts nothing within its rounds.
 */
package my.yes.myyes4g.support

import android.os.Looper
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import org.junit.After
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

/** The dashboard's assistant panel loads the chatbot's page the server status names, for the signed-in line. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ChatbotPageJobTest {
    @After
    fun forget() {
        SessionManager.getInstance().accounts.clear()
    }

    @Test
    fun chatbotPageOpens() {
        StubbedApp.signIn("0189990000", "Secret123")
        // from the splash, which reads the server status and goes on to the dashboard
        val started = startedBySplash()
        assertEquals(DashboardActivity::class.java.name, started!!.component!!.className)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, started).setup().get()
        // A lambda rather than a value, because the fragment may not be attached yet and has to be
        // looked up again on each round.
        val home = { dashboard.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().firstOrNull() }
        // Up to 100 rounds of idling plus a 50 ms sleep each, stopping as soon as the web view has
        // a loaded URL. The real-time sleep lets the stub server's responses arrive, which idling
        // the looper alone does not do.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (home()?.binding?.wvBot?.let { shadowOf(it).lastLoadedUrl } != null) break
            Thread.sleep(50)
        }
        val url = android.net.Uri.parse(shadowOf(home()!!.binding!!.wvBot).lastLoadedUrl)
        // The query is stripped so only the page address is compared with the stub's. The
        // parameters are then checked one by one.
        assertEquals(StubbedApp.server.url("/pages/chatbot"), url.buildUpon().clearQuery().build().toString())
        assertEquals("0189990000", url.getQueryParameter("msisdn"))
        // The session id has no fixed value; the check only requires that one is sent.
        assertTrue(url.getQueryParameter("sessionId")!!.isNotEmpty())
    }

    @Test
    fun productionBuildOpensTheProductionBot() {
        StubbedApp.signIn("0189990000", "Secret123")
        val started = startedBySplash()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, started).setup().get()
        // Set after the dashboard is built and just before the tap, so the header's click handling
        // sees a prepaid account.
        SessionManager.getInstance().selectedAccount.accountType = "PREPAID"
        val stub = my.yes.myyes4g.MyYes4G.ytlServiceUrl
        my.yes.myyes4g.MyYes4G.ytlServiceUrl = "https://openapi.carrier.example/mobileapp"
        try {
            dashboard.binding.headerLayout.performClick()
        } finally {
            my.yes.myyes4g.MyYes4G.ytlServiceUrl = stub
        }
        // Read from the chat library's singleton config, which the click filled in.
        assertEquals("YOUR_PRODUCTION_APP_ID", com.yellowmessenger.ymchat.YMChat.getInstance().config.botId)
    }

    private fun startedBySplash(): android.content.Intent? {
        val splash = Robolectric.buildActivity(my.yes.myyes4g.HomeActivity::class.java).setup().get()
        var started: android.content.Intent? = null
        // Each round advances the main looper by 100 ms of simulated time and sleeps 50 ms of real
        // time. After 100 rounds with nothing started, null is returned.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            started = shadowOf(splash).nextStartedActivity
            if (started != null) break
            Thread.sleep(50)
        }
        return started
    }
}

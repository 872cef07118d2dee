/*
 * Both tests sign in and build the dashboard so the session loads its accounts. They then open the
 * transcript screen and wait for its list to fill from the stub server. The first test taps a
 * transcript and checks that the web screen is started with that ticket's page address. The second
 * swaps the app's transcript API for one whose HTTP client records the x-api-key header, points
 * the service URL at a production host, and checks which key was sent. The after hook empties the
 * accounts so the next test starts without them.
 */
package my.yes.myyes4g.support

import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.livechat.YMChatTranscriptActivity
import my.yes.myyes4g.activity.mnp.recyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.WebServicesList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import unnamed.SessionManager

/** The chat transcripts of the signed-in line's contact are listed, and one opens as its public page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ChatTranscriptsJobTest {
    @After
    fun forget() {
        SessionManager.getInstance().accounts.clear()
    }

    private fun waitFor(done: () -> Boolean) = runner.waitFor(step = Duration.ofMillis(100), done = done)

    @Test
    fun transcriptsListed() {
        StubbedApp.signIn("0189990000", "Secret123")
        // Built only for its side effect of loading the session's accounts, which the wait below
        // checks.
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        waitFor { SessionManager.getInstance().accounts.isNotEmpty() }
        val screen = Robolectric.buildActivity(YMChatTranscriptActivity::class.java).setup().get()
        val list = screen.binding.recyclerView as RecyclerView
        // Items arrive asynchronously, and an adapter that is not set yet counts as zero items.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Collects the texts under the window's decor view. The joined string also serves as the
        // failure message.
        val texts = AppRunner.screenTexts(screen.window.decorView).toString()
        assertTrue(texts, texts.contains("Ticket 10 Dec, 2026") && texts.contains("Created on 10 Dec 2026"))

        assertTrue(AppRunner.clickText(screen.window.decorView, "Ticket 10 Dec, 2026"))
        // the chat's public page, in the app's web view screen (a permission request may come first)
        var page: android.content.Intent? = null
        waitFor {
            // Drains the started intents in order and keeps the first one carrying web_url.
            // nextStartedActivity returns null once none are left, which ends the sequence.
            page = generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.hasExtra("web_url") }
            page != null
        }
        // The expected address is built from the stub server's own URL, so only the path and the
        // ticketId query are fixed.
        assertEquals(StubbedApp.server.url("/pages/transcript?ticketId=T-501"), page!!.getStringExtra("web_url"))
    }

    @Test
    fun productionBuildAsksTheProductionBotForTheTickets() {
        StubbedApp.signIn("0189990000", "Secret123")
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        waitFor { SessionManager.getInstance().accounts.isNotEmpty() }
        val app = MyYes4G.instance
        // Copy-on-write, so the interceptor can add from OkHttp's threads while the test reads the
        // list.
        val keys = java.util.concurrent.CopyOnWriteArrayList<String>()
        // A copy of the app's client with one more interceptor. It records each request's
        // x-api-key, when present, and passes the request on unchanged.
        val recording = app.okHttpClient.newBuilder().addInterceptor { chain ->
            chain.request().header("x-api-key")?.let { keys.add(it) }
            chain.proceed(chain.request())
        }.build()
        val stub = MyYes4G.ytlServiceUrl
        val api = app.ymTranscriptApi
        // The replacement API still talks to the stub URL captured above. Only the stored service
        // URL changes next, and the app reads that value when it picks the key.
        app.ymTranscriptApi = app.retrofit(stub, recording).create(WebServicesList.YMTranscriptApi::class.java)
        MyYes4G.ytlServiceUrl = "https://openapi.carrier.example/mobileapp"
        try {
            val screen = Robolectric.buildActivity(YMChatTranscriptActivity::class.java).setup().get()
            val list = screen.binding.recyclerView as RecyclerView
            waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        } finally {
            MyYes4G.ytlServiceUrl = stub
            app.ymTranscriptApi = api
        }
        // Exactly one keyed request was made, and it carried the production bot's key.
        assertEquals(listOf("YOUR_PRODUCTION_APP_ID"), keys)
    }
}

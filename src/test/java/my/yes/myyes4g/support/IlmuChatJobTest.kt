/*
 * openPopup signs in and builds the deep-link parsing activity by class name with an ilmuChatPopup
 * link. It builds the dashboard that activity starts, then opens the dashboard's first explicit
 * started intent as the ILMU chat popup. The first test goes from no app (store link) to the app
 * installed, then verifies the email through the SSO link against the stub server. The second test
 * starts with the email already verified and the app installed, and expects neither button. The
 * after hook empties the session's accounts.
 */
package my.yes.myyes4g.support

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.ilmu.IlmuChatActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import runner.clickText
import runner.openStarted
import runner.waitFor
import stubserver.IlmuEndpoints
import unnamed.SessionManager

/** The ilmuChatPopup link asks the dashboard for the ILMU SSO details, which open the ILMU chat popup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class IlmuChatJobTest {
    @After
    fun forget() {
        SessionManager.getInstance().accounts.clear()
    }

    /** Signed in, the link opened as the system would; the popup that the dashboard starts. */
    private fun openPopup(): IlmuChatActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        val parse = "my.yes.myyes4g.activity.common.ParseDeepLinkActivity"
        // The activity is referred to only by its class name and loaded with Class.forName. The
        // unchecked cast hands it to buildActivity.
        @Suppress("UNCHECKED_CAST")
        val deepLink = Robolectric.buildActivity(Class.forName(parse) as Class<Activity>,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/nativescreen?screen_name=ilmuChatPopup"))
                .setClassName(MyYes4G.instance, parse)).setup().get()
        var dashboard: Intent? = null
        // Assigning inside the condition keeps the captured intent once the wait ends.
        waitFor { dashboard = shadowOf(deepLink).nextStartedActivity; dashboard != null }
        val home = Robolectric.buildActivity(DashboardActivity::class.java, dashboard).setup().get()
        var popup: Intent? = null
        // Skips started intents without a component and takes the first explicit one.
        waitFor { popup = generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component != null }; popup != null }
        return openStarted(popup!!, IlmuChatActivity::class.java)
    }

    /**
     * Joins the screen texts with newlines, for use in the checks and as failure messages.
     */
    private fun texts(activity: Activity) = AppRunner.screenTexts(activity.window.decorView).joinToString("\n")

    @Test
    fun popupOpensWithSsoDetailsAndVerifiesTheEmail() {
        val popup = openPopup()
        val sso = popup.ssoDetails!!
        assertTrue(sso.deeplinkURL!!.startsWith(StubbedApp.server.url("/ilmu/sso?token=")))
        assertFalse(sso.emailVerified)
        assertTrue(texts(popup), texts(popup).contains("Chat with ILMU"))
        // Without the ILMU app the popup offers its store page.
        clickText(popup, "Install ILMU")
        // The store intent uses the market scheme with the ILMU package id.
        assertEquals("market://details?id=" + IlmuEndpoints.PACKAGE, shadowOf(popup).nextStartedActivity.dataString)

        // With the app installed, the unverified email is verified through the SSO link.
        shadowOf(popup.packageManager).installPackage(PackageInfo().apply { packageName = IlmuEndpoints.PACKAGE })
        // A fresh popup built from the same intent, so the installed package is seen as that
        // screen starts.
        val again = openStarted(popup.intent, IlmuChatActivity::class.java)
        assertFalse(texts(again).contains("Install ILMU"))
        clickText(again, "Verify email")
        val link = shadowOf(again).nextStartedActivity.dataString
        assertEquals(sso.deeplinkURL, link)
        // Fetches the link directly with a plain OkHttp client. A 200 means the stub accepted the
        // token, and the next line checks that it recorded the email as verified.
        OkHttpClient().newCall(Request.Builder().url(link!!).build()).execute().use { assertEquals(200, it.code) }
        assertTrue(IlmuEndpoints.VERIFIED.contains("lim.wei@example.my"))
        // The link signs in once only.
        OkHttpClient().newCall(Request.Builder().url(link).build()).execute().use { assertEquals(403, it.code) }
    }

    @Test
    fun verifiedEmailWithTheAppInstalledShowsNoButton() {
        // Added before the popup opens, so the SSO details come back with emailVerified set.
        IlmuEndpoints.VERIFIED.add("lim.wei@example.my")
        shadowOf(MyYes4G.instance.packageManager).installPackage(PackageInfo().apply { packageName = IlmuEndpoints.PACKAGE })
        val popup = openPopup()
        assertTrue(popup.ssoDetails!!.emailVerified)
        val shown = texts(popup)
        assertTrue(shown, shown.contains("Chat with ILMU"))
        assertFalse(shown.contains("Verify email") || shown.contains("Install ILMU"))
        // Goes through AppRunner with the decor view and matches "close" as on-screen text.
        AppRunner.clickText(popup.window.decorView, "close")
        assertTrue(popup.isFinishing)
    }
}

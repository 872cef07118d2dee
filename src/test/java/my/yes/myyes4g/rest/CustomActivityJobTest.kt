/*
 * Starts CustomActivity with the intent the push library's in-app message activity expects, a
 * message and a display handler, and checks what the screen does with the message's page. The
 * helper builds that intent around an HTML display content holding the URL. The first test stores
 * one unread message for the saved id before opening, then checks the web view's last loaded URL,
 * the stored read flag and the close button. A null URL checks that the screen gives up during
 * setup.
 */
package my.yes.myyes4g.rest

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.urbanairship.iam.DisplayHandler
import com.urbanairship.iam.InAppMessage
import com.urbanairship.iam.InAppMessageActivity
import com.urbanairship.iam.html.HtmlDisplayContent
import my.yes.myyes4g.CustomActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.Messages
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp

/**
 * An in-app landing page message (started by the push SDK): the popup loads the message's page, marks the newest
 * stored message read and closes on its button; a message without a page closes at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class CustomActivityJobTest {
    private fun open(url: String?): CustomActivity {
        // The page URL travels inside the HTML display content; the no-page test passes null here.
        val intent = Intent(MyYes4G.instance, CustomActivity::class.java)
            .putExtra(InAppMessageActivity.IN_APP_MESSAGE_KEY, InAppMessage(HtmlDisplayContent(url)))
            .putExtra(InAppMessageActivity.DISPLAY_HANDLER_EXTRA_KEY, DisplayHandler())
        // setup() runs create, start and resume, so a finish called during create shows as
        // isFinishing on the returned activity.
        return Robolectric.buildActivity(CustomActivity::class.java, intent).setup().get()
    }

    @Test
    fun inAppLandingPageLoadsItsPageAndMarksTheMessageRead() {
        // The saved id and the message's id are the same, so the lookup by that id at the end
        // returns this message.
        PrefUtils.saveString(MyYes4G.instance, "yesid", "aina@yes.my")
        val message = Messages()
        message.setYesID("aina@yes.my")
        message.setMessageID("iam-1")
        message.setTimestamp(System.currentTimeMillis().toString())
        message.setIsRead("0")
        // It is the only message stored, with read flag "0", so index 0 of the later lookup is the
        // one the screen marks.
        message.save()

        val screen = open("https://www.carrier.example/promo")
        assertEquals("https://www.carrier.example/promo", shadowOf(screen.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)
        // Read flags are strings: "1" once marked, "0" before.
        assertEquals("1", DatabaseUtils.getMessagesForYes("aina@yes.my")[0].isRead)
        screen.findViewById<View>(R.id.closeButton)!!.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun messageWithoutAPageCloses() {
        // With no URL the activity is already finishing when setup returns.
        assertTrue(open(null).isFinishing)
    }
}

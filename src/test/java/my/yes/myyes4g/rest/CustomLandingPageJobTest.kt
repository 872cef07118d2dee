/*
 * Drives CustomLandingPageActivity with a push message's link as the intent data and checks the
 * page load, the read flag in the local message store and the close button. storeMessage has to
 * run before open, because the screen marks the message while it is being set up. open adds the
 * keep-unread extra only when asked to. The second test checks that the flag stays "0" with that
 * extra, then builds a second activity whose intent has no data and checks that it closes.
 */
package my.yes.myyes4g.rest

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import my.yes.myyes4g.CustomLandingPageActivity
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
 * A push message's landing page: the popup loads the page the message links to and marks the newest stored message
 * read, unless the message asks to stay unread; without a page it closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class CustomLandingPageJobTest {
    /**
     * Saves the same id in preferences and on the message, so the lookup by that id later returns
     * this message.
     */
    private fun storeMessage() {
        PrefUtils.saveString(MyYes4G.instance, "yesid", "aina@yes.my")
        val message = Messages()
        message.setYesID("aina@yes.my")
        message.setMessageID("lp-1")
        message.setMessageTitle("New offer")
        message.setTimestamp(System.currentTimeMillis().toString())
        message.setIsRead("0")
        message.save()
    }

    private fun open(extra: Boolean): CustomLandingPageActivity {
        val intent = Intent(MyYes4G.instance, CustomLandingPageActivity::class.java)
            .setData(Uri.parse("https://www.carrier.example/offers/weekend"))
        // Only true is ever put; for the false case the extra is left out entirely.
        if (extra) intent.putExtra("is_record_marked_as_unread", true)
        return Robolectric.buildActivity(CustomLandingPageActivity::class.java, intent).setup().get()
    }

    @Test
    fun landingPageLoadsTheLinkAndMarksTheMessageRead() {
        storeMessage()
        val screen = open(false)
        val web = screen.findViewById<WebView>(R.id.webView)!!
        assertEquals("https://www.carrier.example/offers/weekend", shadowOf(web).lastLoadedUrl)
        // The only stored message, at index 0, goes from "0" to "1" once the page opens.
        assertEquals("1", DatabaseUtils.getMessagesForYes("aina@yes.my")[0].isRead)

        screen.findViewById<View>(R.id.closeButton)!!.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun unreadRequestKeepsTheMessageUnreadAndNoPageCloses() {
        storeMessage()
        open(true)
        // Read straight after setup: the extra keeps the flag at the stored "0".
        assertEquals("0", DatabaseUtils.getMessagesForYes("aina@yes.my")[0].isRead)

        // An intent with no data gives the screen no page to load, so it finishes during setup.
        val noPage = Robolectric.buildActivity(CustomLandingPageActivity::class.java,
            Intent(MyYes4G.instance, CustomLandingPageActivity::class.java)).setup().get()
        assertTrue(noPage.isFinishing)
    }
}

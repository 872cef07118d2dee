/*
 * Checks the screens for live chat transcripts kept on the device, seeded before each test with
 * one two-message chat saved under the signed-in user's yes id. list() measures and lays out the
 * RecyclerView so its rows exist. Taps on a row then open the details, or select it for deletion.
 * The empty-state layout is checked on a fresh screen before and after every kept transcript is
 * removed.
 */
package my.yes.myyes4g.support

import android.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.ChatHistory
import my.yes.myyes4g.LiveChatTranscriptsActivity
import my.yes.myyes4g.LiveChatTranscriptsDetailsActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.ChatMessage
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import unnamed.AppConfig

/** The live chats' transcripts kept on the device (flat-only screens, no route): listed, opened, selected and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class LiveChatTranscriptsJobTest {
    private lateinit var yesId: String

    @Before
    fun keepAChat() {
        StubbedApp.signIn("0189990000", "Secret123")
        // Transcripts are stored per yes id, read from preferences after sign-in. Every later
        // lookup in the tests must use this same value.
        yesId = PrefUtils.readString(MyYes4G.instance, "yesid").orEmpty()
        ChatHistory.saveTranscripts(yesId, listOf(ChatMessage("What is my balance?", 2, "Me"), ChatMessage("Your balance is RM5.50", 1, "Hafiz")))
    }

    private fun list(screen: LiveChatTranscriptsActivity) = screen.findViewById<RecyclerView>(R.id.ltList)!!.also {
        // A RecyclerView has no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null without this. The 1080 by 1920 size gives
        // the rows room to bind.
        it.measure(0, 0); it.layout(0, 0, 1080, 1920)
    }

    @Test
    fun aKeptChatOpensWithItsMessages() {
        val screen = Robolectric.buildActivity(LiveChatTranscriptsActivity::class.java).setup().get()
        // Tapping the first row records the details screen's intent, which is then built into that
        // screen.
        list(screen).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        val details = Robolectric.buildActivity(LiveChatTranscriptsDetailsActivity::class.java, opened).setup().get()
        details.findViewById<RecyclerView>(R.id.ltList)!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val texts = AppRunner.screenTexts(details.window.decorView).toString()
        assertTrue(texts, texts.contains("Your balance is RM5.50") && texts.contains("What is my balance?"))
    }

    @Test
    fun selectedTranscriptsAreDeletedAndTheEmptyListCloses() {
        val screen = Robolectric.buildActivity(LiveChatTranscriptsActivity::class.java).setup().get()
        val row = list(screen).findViewHolderForAdapterPosition(0)!!.itemView
        // The long press starts selection and the tap that follows toggles the row. Together they
        // leave exactly one selected id.
        row.performLongClick()
        // The row is looked up again after a fresh layout, because the long press may have rebound
        // the list.
        list(screen).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(1, AppConfig.selectedTranscriptIds.size)
        screen.findViewById<android.view.View>(R.id.ltDelete)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(ChatHistory.getTranscripts(yesId).isEmpty())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theNoTranscriptsLineShowsOnlyOverAnEmptyList() {
        val kept = Robolectric.buildActivity(LiveChatTranscriptsActivity::class.java).setup().get()
        assertEquals(android.view.View.GONE, kept.findViewById<android.view.View>(R.id.ltEmptyLayout)!!.visibility)
        // The emptiness is checked on a new screen, because the screen built earlier does not
        // re-read storage.
        ChatHistory.getTranscripts(yesId).forEach { ChatHistory.deleteTranscript(it.transcriptId) }
        val none = Robolectric.buildActivity(LiveChatTranscriptsActivity::class.java).setup().get()
        assertEquals(android.view.View.VISIBLE, none.findViewById<android.view.View>(R.id.ltEmptyLayout)!!.visibility)
    }
}

/*
 * Saves one unread message for the stored yes id, opens the inbox, waits for its list to fill, and
 * then drives the row's open and delete actions. storeAndOpenInbox writes the yes id preference
 * and the session's selected line before saving, with the message's own yes id equal to that
 * preference; both tests start from it. Results are checked in the database through DatabaseUtils
 * as well as on screen, so a change that only updated the view would fail.
 */
package my.yes.myyes4g.dashboard

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.notification.MessageActivity
import my.yes.myyes4g.activity.notification.MessageDetailsActivity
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
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import unnamed.MessageViewHolder
import unnamed.SessionManager

/**
 * A notification the app stored is listed in the inbox and opens on the message details screen, which marks it
 * read; deleting its row removes it from the store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class MessageJobTest {
    /**
     * Returns the inbox and the holder at position 0; the list is laid out by hand because setup()
     * alone does not attach the window, so without it no holder would be found.
     */
    private fun storeAndOpenInbox(): Pair<MessageActivity, MessageViewHolder> {
        PrefUtils.saveString(MyYes4G.instance, "yesid", "aina@yes.my")
        SessionManager.getInstance().selectYesId("0181112222", false)
        val message = Messages()
        message.setYesID("aina@yes.my")
        message.setMessageID("m-9")
        message.setMessageTitle("Bill ready")
        message.setMessageDetails("Your bill is ready")
        // Epoch milliseconds one minute in the past, stored as a string; isRead "0" makes it
        // unread, which the unread count of "1" checks.
        message.setTimestamp((System.currentTimeMillis() - 60000).toString())
        message.setIsRead("0")
        message.save()

        val inbox = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        val list = inbox.findViewById<RecyclerView>(R.id.rv_messages)!!
        // the stored messages are read off the main thread
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(50)
        }
        // measure(0, 0) passes unspecified specs; the layout then fixes the list at 480 by 1600 px
        // so rows are bound.
        list.measure(0, 0); list.layout(0, 0, 480, 1600)
        return inbox to list.findViewHolderForAdapterPosition(0) as MessageViewHolder
    }

    @Test
    fun storedMessageIsListedAndOpens() {
        val (inbox, row) = storeAndOpenInbox()
        assertEquals("Bill ready", row.titleText.text.toString())
        assertEquals("1", inbox.findViewById<TextView>(R.id.tv_unread_count)!!.text.toString())

        // Tapping the card starts the details screen; building that screen from the captured
        // intent is what flips isRead from "0" to "1" in the store.
        row.messageCard.performClick()
        val opened = shadowOf(inbox).nextStartedActivity
        assertEquals(MessageDetailsActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(MessageDetailsActivity::class.java, opened).setup().get()
        assertEquals("Your bill is ready", screen.findViewById<TextView>(R.id.tv_message_details)!!.text.toString())
        assertEquals("1", DatabaseUtils.getMessagesForYes("aina@yes.my")[0].isRead)
    }

    @Test
    fun deletingARowRemovesTheStoredMessage() {
        val (inbox, row) = storeAndOpenInbox()
        // The row's second menu action asks for confirmation; only the positive button performs
        // the delete.
        row.secondMenuAction.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(DatabaseUtils.getMessagesForYes("aina@yes.my").isEmpty())
        // With the only message gone, the empty-state layout is shown.
        assertEquals(View.VISIBLE, inbox.findViewById<View>(R.id.layout_no_messages)!!.visibility)
    }
}

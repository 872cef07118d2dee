package my.yes.myyes4g.dashboard

import android.content.Intent
import android.widget.TextView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.notification.MessageDetailsActivity
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.model.Messages
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runner.StubbedApp

/** Job 11: a notification the app stored opens on the message details screen, which marks it read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class MessageJobTest {
    @Test
    fun job11_storedMessageOpens() {
        val message = Messages()
        message.setYesID("aina@yes.my")
        message.setMessageID("m-9")
        message.setMessageTitle("Bill ready")
        message.setMessageDetails("Your bill is ready")
        message.setTimestamp((System.currentTimeMillis() - 60000).toString())
        message.setIsRead("0")
        message.save()

        val intent = Intent(MyYes4G.instance, MessageDetailsActivity::class.java).putExtra("message_id", "m-9")
        val screen = Robolectric.buildActivity(MessageDetailsActivity::class.java, intent).setup().get()
        assertEquals("Your bill is ready", screen.findViewById<TextView>(R.id.tv_message_details)!!.text.toString())
        assertEquals("1", DatabaseUtils.getMessagesForYes("aina@yes.my")[0].isRead)
    }
}

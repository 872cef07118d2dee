/*
 * Feeds data-only RemoteMessages straight into the app's messaging service. It then reads the
 * notification the NotificationManager shadow holds under id 1, along with the intents saved in
 * that notification's content PendingIntent. Tapping is imitated by reading those saved intents.
 * For a deep link, the test also builds the activity they name and waits until it starts the
 * target screen. Each path also opens the inbox screen and looks for the message title among its
 * rendered texts. The last test covers the cases that post nothing: signed out, and signed in with
 * the dashboard in front.
 */
package my.yes.myyes4g.handlers

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.notification.MessageActivity
import my.yes.myyes4g.activity.notification.MessageDetailsActivity
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.urbanairshipnotification.MyYesFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import unnamed.AppConfig

/**
 * Push messages (FCM hands the service a RemoteMessage): one with a deep link and one with plain
 * text each show a notification and land in the inbox; tapping opens the linked screen, or the inbox
 * and the message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PushJobTest {
    /**
     * A getter, so every use reads the application instance current for the running test.
     */
    private val app: Context get() = MyYes4G.instance

    /**
     * Polls for at most 10 seconds, idling the main looper every 20 ms so results posted from
     * background threads reach the UI. It returns quietly on timeout and leaves the caller's
     * assertion to fail.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Hands the service a CleverTap push as FCM would and returns the notification it posted. */
    private fun push(data: Map<String, String>): android.app.Notification {
        val service = Robolectric.buildService(MyYesFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Id 1 is read for every push. The second push in the plain test reads id 1 again and
        // finds the count text, so the service reuses that id.
        return shadowOf(manager).getNotification(1)!!
    }

    /**
     * The intents saved in the PendingIntent, in order. For the plain push these are three,
     * forming the back stack dashboard, inbox, details.
     */
    private fun tap(notification: android.app.Notification): List<Intent> =
        shadowOf(notification.contentIntent).savedIntents.toList()

    @Test
    fun deepLinkPushOpensTheLinkedScreenAndShowsInTheInbox() {
        StubbedApp.signIn("0189990000", "Secret123")
        val link = "https://www.carrier.example/nativescreen?screen_name=rewardsHistory"
        val notification = push(mapOf("wzrk_pn" to "true", "nt" to "Your rewards", "nm" to "See what you earned", "wzrk_dl" to link))
        assertEquals("Your rewards", shadowOf(notification).contentTitle.toString())
        assertEquals("See what you earned", shadowOf(notification).contentText.toString())

        val intents = tap(notification)
        assertEquals(1, intents.size)
        assertEquals(link, intents[0].dataString)
        @Suppress("UNCHECKED_CAST")
        val parse = Robolectric.buildActivity(Class.forName(intents[0].component!!.className) as Class<Activity>, intents[0]).setup().get()
        var opened: Intent? = null
        await {
            // Drains every intent the parser started and keeps the first that targets the history
            // screen. Others are dropped.
            generateSequence { shadowOf(parse).nextStartedActivity }
                .firstOrNull { it.component?.className == MyRewardsSeeHistoryActivity::class.java.name }?.let { opened = it }
            opened != null
        }
        assertNotNull(opened)
        assertInInbox("Your rewards")
    }

    @Test
    fun plainPushOpensTheInboxAndTheMessage() {
        StubbedApp.signIn("0189990000", "Secret123")
        val notification = push(mapOf("wzrk_pn" to "true", "nt" to "Bill ready", "nm" to "Your <b>bill</b> is ready"))
        // The body's HTML tags are stripped: "Your <b>bill</b> is ready" shows as "Your bill is
        // ready".
        assertEquals("Your bill is ready", shadowOf(notification).contentText.toString())

        val intents = tap(notification)
        assertEquals(listOf(DashboardActivity::class.java.name, MessageActivity::class.java.name, MessageDetailsActivity::class.java.name),
            intents.map { it.component!!.className })
        assertTrue(intents[2].getStringExtra("message_id")!!.isNotEmpty())

        // a second message while the first is pending: the notification counts them
        val second = push(mapOf("wzrk_pn" to "true", "nt" to "Data added", "nm" to "1GB was added"))
        // The same notification id now shows a count of two instead of the second message's text.
        assertEquals("2 new messages", shadowOf(second).contentText.toString())
        assertInInbox("Bill ready")
    }

    @Test
    fun pushWhileSignedOutOrWithTheDashboardInFrontShowsNoNotification() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val service = Robolectric.buildService(MyYesFirebaseMessagingService::class.java).create().get()
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("wzrk_pn" to "true", "nt" to "Hello", "nm" to "Hi")).build()
        service.onMessageReceived(message)
        // Signed out, the push posts nothing.
        assertEquals(0, shadowOf(manager).size())

        // signed in with the dashboard in front: no notification; the dashboard's receiver marks the new message
        StubbedApp.signIn("0189990000", "Secret123")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = dashboard.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>().first()
        val badge = fragment.binding!!.messageIcon as ImageView
        // Waits until the badge shows the plain message icon. The push below must switch it to
        // ic_message.
        await { shadowOf(badge.drawable).createdFromResId == R.drawable.message }
        // Guards that the foreground flag is set, the state in which this push posts no
        // notification.
        assertTrue(AppConfig.inForeground)
        service.onMessageReceived(message)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.ic_message, shadowOf(badge.drawable).createdFromResId)
        assertEquals(0, shadowOf(manager).size())
        assertInInbox("Hello")
    }

    /** The inbox lists a message of that title. */
    private fun assertInInbox(title: String) {
        // setup runs the screen through create, start and resume. It is torn down at the end, so
        // each call builds a fresh inbox.
        val screen = Robolectric.buildActivity(MessageActivity::class.java).setup()
        val inbox = screen.get()
        val list = inbox.findViewById<RecyclerView>(R.id.rv_messages)!!
        await { list.adapter!!.itemCount > 0 }
        // Measuring unspecified and laying out at 480×1600 makes the RecyclerView bind rows into
        // child views. Without it, the adapter has items but screenTexts finds no row text.
        list.measure(0, 0); list.layout(0, 0, 480, 1600)
        val texts = AppRunner.screenTexts(inbox.window.decorView)
        // Texts take the form "id: text", so a row matches when it ends with ": " and the title.
        // The failure message lists every text found.
        assertTrue(texts.toString(), texts.any { it.endsWith(": $title") })
        screen.pause().stop().destroy()
    }
}

/*
 * Drives the live chat under Robolectric against the stub chat server. queue() signs in, opens the
 * waiting screen for a billing topic and runs the services that screen started, and every test
 * begins with it. The tests then poll until the waiting screen starts the chat screen, until a
 * dialog shows, or until a broadcast has been handled. Shared state in the repository's reading of
 * the queue and in the session's accounts is cleared after each test. One test runs a whole chat
 * through to its transcript and feedback, one sends a batch that adds no bubble, and one meets a
 * queue with no agents and ends on a ticket.
 */
package my.yes.myyes4g.support

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import my.yes.myyes4g.ChatHistory
import my.yes.myyes4g.LiveAgentChatActivity
import my.yes.myyes4g.LiveChatAgentFeedbackActivity
import my.yes.myyes4g.LiveChatWaitingTimeActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.livechat.YMChatTranscriptActivity
import my.yes.myyes4g.activity.mnp.recyclerView
import my.yes.myyes4g.webservices.response.livechat.From
import my.yes.myyes4g.webservices.response.livechat.Message
import my.yes.myyes4g.webservices.response.livechat.ResponseRequestChat
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.service.LiveAgentChatService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import stubserver.LiveChatEndpoints
import unnamed.SessionManager

/** A live chat requested from its queue, a message sent, the agent's answer shown; the ended chat is kept as a transcript. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class LiveAgentChatJobTest {
    /**
     * Stopping the repository ends any queue or chat reading that is still running. Clearing the
     * accounts means the next test's wait for a non-empty account list cannot pass on leftovers.
     */
    @After
    fun forget() {
        MyYes4G.instance.liveChatRepository.stop()
        SessionManager.getInstance().accounts.clear()
    }

    /**
     * Every wait in this class goes through here, so its limit and its 100 ms step are changed in
     * one place.
     */
    private fun waitFor(done: () -> Boolean) = runner.waitFor(200, step = Duration.ofMillis(100), done = done)

    /** Runs the services the screens started, as the system would. */
    private fun runServices() {
        // generateSequence stops at the first null, so this drains every service intent that was
        // recorded. Each intent is run as a new LiveAgentChatService through create and then
        // startCommand, because Robolectric only records started services.
        generateSequence { shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedService }.forEach {
            Robolectric.buildService(LiveAgentChatService::class.java, it).create().startCommand(0, 1)
        }
    }

    /**
     * Joins every text in the screen's view tree into one string, so checks can use contains.
     */
    private fun texts(screen: android.app.Activity) = AppRunner.screenTexts(screen.window.decorView).toString()

    /** Signed in as 0189990000, the queue of a billing chat. */
    private fun queue(): LiveChatWaitingTimeActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        Robolectric.buildActivity(DashboardActivity::class.java).setup()
        // The waiting screen is opened only once the session holds an account.
        waitFor { SessionManager.getInstance().accounts.isNotEmpty() }
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), LiveChatWaitingTimeActivity::class.java)
            .putExtra("live_chat_topic", "Billing").putExtra("live_chat_sub_topic", "Bill payment")
        val queue = Robolectric.buildActivity(LiveChatWaitingTimeActivity::class.java, intent).setup().get()
        // Runs after setup so that the services the waiting screen started on creation get run.
        runServices()
        return queue
    }

    @Test
    fun chatWithAnAgent() {
        val queue = queue()
        // an agent joins: the chat opens and the queue closes
        var started: Intent? = null
        waitFor {
            // Each nextStartedActivity call consumes one intent, and intents without a component
            // are dropped on the way to the first explicit one.
            started = generateSequence { shadowOf(queue).nextStartedActivity }.firstOrNull { it.component != null }
            started != null
        }
        assertEquals(LiveAgentChatActivity::class.java.name, started!!.component!!.className)
        assertTrue(queue.isFinishing)
        val chat = Robolectric.buildActivity(LiveAgentChatActivity::class.java, started).setup().get()
        val list = chat.findViewById<RecyclerView>(R.id.lcChatList)!!
        // The agent's greeting arrives asynchronously, so the screen text is read again on each
        // poll.
        waitFor { texts(chat).contains("I'm Hafiz") }

        chat.findViewById<android.widget.EditText>(R.id.lcMessage)!!.setText("What is my balance?")
        chat.findViewById<android.view.View>(R.id.lcSend)!!.performClick()
        waitFor { texts(chat).contains("The balance of 0189990000 is RM") }
        assertTrue(texts(chat), texts(chat).contains("What is my balance?"))

        // the agent ends the chat: it is kept as a transcript and the feedback form follows
        chat.findViewById<android.widget.EditText>(R.id.lcMessage)!!.setText("Thank you, bye")
        chat.findViewById<android.view.View>(R.id.lcSend)!!.performClick()
        // Ending the chat raises an AlertDialog, and its positive button leads on to the feedback
        // screen.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val feedback = generateSequence { shadowOf(chat).nextStartedActivity }.firstOrNull { it.component != null }
        assertEquals(LiveChatAgentFeedbackActivity::class.java.name, feedback!!.component!!.className)
        // The transcript is kept under the line's number.
        val kept = ChatHistory.getTranscripts("0189990000")
        assertEquals(1, kept.size)
        assertTrue(kept[0].transcriptsDetails!!, kept[0].transcriptsDetails!!.contains("The balance of 0189990000 is RM"))
        assertTrue(list.adapter!!.itemCount >= 4)
        // single() also fails if the stub server holds more than one chat.
        assertTrue(LiveChatEndpoints.chats.values.single().agent == "Hafiz")

        // the chat service keeps the ended chat: the transcripts list it beside the one kept before
        val transcripts = Robolectric.buildActivity(YMChatTranscriptActivity::class.java).setup().get()
        val rows = transcripts.binding.recyclerView as RecyclerView
        // This waits for at least two rows and then asserts exactly two, so an extra row fails the
        // test instead of being waited past.
        waitFor { (rows.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(texts(transcripts), 2, rows.adapter!!.itemCount)
    }

    @Test
    fun aBatchOfJoinsAloneLeavesTheChatOpen() {
        val queue = queue()
        var started: Intent? = null
        waitFor {
            started = generateSequence { shadowOf(queue).nextStartedActivity }.firstOrNull { it.component != null }
            started != null
        }
        val chat = Robolectric.buildActivity(LiveAgentChatActivity::class.java, started).setup().get()
        // a batch that adds no bubble (the customer joined): there is nothing to scroll to
        val joined = Message().apply { type = "ParticipantJoined"; index = 99; from = From().apply { type = "Client"; nickname = "Lim Wei" } }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(chat).sendBroadcast(
            Intent("action_start_live_agent_chat_call").putExtra("response_live_chat_data", ResponseRequestChat().apply { messages = listOf(joined) }))
        // LocalBroadcastManager delivers on the main looper, so idling it is what runs the
        // receiver before the check.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(!chat.isFinishing)
    }

    /** Asks the chat server for a chat as another customer would. */
    private fun otherCustomerAsks(name: String) {
        // Posts a form-encoded nickname to the stub chat endpoint. Reading the whole response
        // makes the request complete before the next step.
        val connection = java.net.URL(StubbedApp.server.url("/genesys/2/chat/customer-support")).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("nickname=$name".toByteArray()) }
        connection.inputStream.use { it.readBytes() }
    }

    @Test
    fun aFullQueueRefusesTheChatAndOffersATicket() {
        // With no agents, the two other customers' requests and then this one stay unanswered, and
        // this leads the app to refuse the chat.
        LiveChatEndpoints.agents.clear()
        otherCustomerAsks("Siti")
        otherCustomerAsks("Ravi")
        val queue = queue()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        // the queue is no longer read
        assertTrue(!MyYes4G.instance.liveChatRepository.isActive)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val ticket = generateSequence { shadowOf(queue).nextStartedActivity }.firstOrNull { it.component != null }
        // The ticket offer is an intent whose data URI carries screen_name=yesCareSubmitTicket.
        assertEquals("yesCareSubmitTicket", ticket!!.data!!.getQueryParameter("screen_name"))
    }
}

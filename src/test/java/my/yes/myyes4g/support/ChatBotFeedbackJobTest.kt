/*
 * Runs the feedback screen once. It seeds a bot session id in preferences and waits for the server
 * status to name a feedback form. It then checks that Submit depends on the rating alone, and
 * reads the last form the stub server captured to see which question key carries each answer.
 */
package my.yes.myyes4g.support

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import my.yes.myyes4g.ChatBotFeedbackActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.waitFor
import stubserver.FeedbackEndpoints
import unnamed.AppConfig

/** The chat bot's feedback: the stars and review are sent on the server status's chat bot form, and the screen closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ChatBotFeedbackJobTest {

    @Test
    fun ratedChatIsSentOnTheBotsForm() {
        // Saved before the activity is built, and it comes back in the form under key 11[].
        PrefUtils.saveString(MyYes4G.instance, "chat_bot_session_id", "bot-42")
        val screen = Robolectric.buildActivity(ChatBotFeedbackActivity::class.java).setup().get()
        // The server status is fetched asynchronously after the screen starts, so the test waits
        // for the form name before going on.
        waitFor { !AppConfig.serverStatus.chatbotFeedbackform.isNullOrEmpty() }
        val submit = screen.findViewById<View>(R.id.cbfSubmit)!!
        // no stars yet: Submit stays off, whatever the review says
        screen.findViewById<EditText>(R.id.cbfReview)!!.setText("Quick answers")
        assertFalse(submit.isEnabled)
        // The counter shows the review's length: "Quick answers" is 13 characters, shown against
        // 1000.
        assertEquals("13 / 1000", screen.findViewById<TextView>(R.id.cbfCharCount)!!.text.toString())

        screen.findViewById<RatingBar>(R.id.cbfRatingBar)!!.rating = 4f
        // A rating of 4 stars maps to the hint "Good".
        assertEquals("Good", screen.findViewById<TextView>(R.id.cbfRatingHint)!!.text.toString())
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // FORMS is filled on the stub server's threads, so it is read under its own lock. last()
        // takes the newest submission.
        val form = synchronized(FeedbackEndpoints.FORMS) { FeedbackEndpoints.FORMS.last() }
        // The form lists its question ids. Each answer goes under its id followed by []: 13 holds
        // the stars as a whole number and 14 holds the review.
        assertEquals("11,12,13,14,15", form["show_question_list"])
        assertEquals("bot-42", form["11[]"])
        assertEquals("4", form["13[]"])
        assertEquals("Quick answers", form["14[]"])
    }
}

/*
 * Drives the invite-and-earn screens against the stub server and checks both what is shown and
 * what the stub stored. openAjakAndEarn signs in, saves the login's message key in preferences and
 * selects the line before it builds the activity, so each test calls it first. Every wait goes
 * through await, and dialogs are read through latestDialog. Server side effects are read straight
 * from the RewardsEndpoints maps once the screen has reacted.
 */
package my.yes.myyes4g.rewards

import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity
import my.yes.myyes4g.activity.referralsandrewards.SendReminderActivity
import my.yes.myyes4g.customview.CommonInputField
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
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import stubserver.RewardsEndpoints
import unnamed.SessionManager

/**
 * Invite and earn shows the account's referral code; its referral summary leads to the reminders,
 * and Remind sends one to a referred number that signed up. A custom code is checked by the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class InviteAndEarnJobTest {
    /**
     * Sleeping lets background network threads progress, and idling the main looper for 50 ms then
     * runs the callbacks they posted and any delayed UI work. The loop stops when done() is true
     * or after ten seconds, and it returns nothing, so the asserts that follow are what report a
     * timeout.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun openAjakAndEarn(): AjakAndEarnRewardsActivity {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        // The message key is saved and the line selected before the activity is built, so the
        // screen's first requests find them in place.
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0189990000", false)
        val screen = Robolectric.buildActivity(AjakAndEarnRewardsActivity::class.java).setup().visible().get()
        // Entries from AppRunner.screenTexts carry a view prefix before the text, so matches use
        // endsWith. The screen counts as loaded only once a text ends with the account's referral
        // code.
        await { AppRunner.screenTexts(screen.window.decorView).any { it.endsWith("LIMWE0000") } }
        return screen
    }

    /**
     * Returns null when no dialog has been shown or the latest one is dismissed, so waits on it
     * keep polling until a new dialog is up.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun referralCodeShownAndAReminderSentToAReferredNumber() {
        val screen = openAjakAndEarn()
        assertTrue(AppRunner.clickText(screen.window.decorView, "My referrals"))
        // The counts come from the server, so the test waits until a showing dialog holds the
        // count view before reading it.
        await { latestDialog()?.findViewById<TextView>(R.id.tvReferralInvitedCount) != null }
        val summary = latestDialog()!!
        // Counts are shown with two digits: one invited, one active and one completed referral
        // each read 01.
        assertEquals("01", summary.findViewById<TextView>(R.id.tvReferralInvitedCount)!!.text.toString())
        assertEquals("01", summary.findViewById<TextView>(R.id.tvReferralActiveCount)!!.text.toString())
        assertEquals("01", summary.findViewById<TextView>(R.id.tvReferralCompletedCount)!!.text.toString())
        summary.findViewById<TextView>(R.id.btnReferralSendReminder)!!.performClick()
        val toReminders = shadowOf(screen).nextStartedActivity
        assertEquals(SendReminderActivity::class.java.name, toReminders.component!!.className)

        // Robolectric only records the started intent, so it is replayed into a fresh reminders
        // activity by hand.
        val reminders = Robolectric.buildActivity(SendReminderActivity::class.java, toReminders).setup().visible().get()
        await { AppRunner.screenTexts(reminders.window.decorView).any { it.endsWith("Nurul Huda") } }
        assertTrue(AppRunner.clickText(reminders.window.decorView, "Remind"))
        await { latestDialog()?.findViewById<TextView>(R.id.text_tin_message) != null }
        assertEquals("A reminder has been sent to Nurul Huda (0123001003).",
            latestDialog()!!.findViewById<TextView>(R.id.text_tin_message)!!.text.toString())
        // The reminder is checked on both sides: the dialog's confirmation names the referral, and
        // the stub's last reminded date for that referral equals the stub's today.
        assertEquals(RewardsEndpoints.today(), RewardsEndpoints.REFERRALS["0189990000"]!!.first { it.name == "Nurul Huda" }.lastRemindedDate)
        await { AppRunner.screenTexts(reminders.window.decorView).any { it.endsWith("Reminded") } }
        // After the reminder that row's button reads Reminded, and no shown text ends with ':
        // Remind' any more.
        assertFalse(AppRunner.screenTexts(reminders.window.decorView).any { it.endsWith(": Remind") })
    }

    @Test
    fun aCustomCodeIsCheckedAndOnceSavedReplacesTheCode() {
        val screen = openAjakAndEarn()
        assertTrue(AppRunner.clickText(screen.window.decorView, "Customise your code"))
        val field = screen.dialog!!.findViewById<CommonInputField>(R.id.ajakCodeInput)!!
        field.editText.setText("AB1")
        screen.dialog!!.findViewById<TextView>(R.id.ajakCodeSave)!!.performClick()
        // A three-character code is refused. The test waits for a non-empty error text, then
        // checks the message and that the typed input is kept in the field.
        await { screen.dialog?.findViewById<TextView>(R.id.errorText)?.text?.isNotEmpty() == true }
        assertEquals("Your referral code must be 6 to 12 letters or digits.", screen.dialog!!.findViewById<TextView>(R.id.errorText)!!.text.toString())
        assertEquals("AB1", screen.dialog!!.findViewById<CommonInputField>(R.id.ajakCodeInput)!!.editText.text.toString())

        // Lowercase input is accepted and stored in uppercase: limwei2026 shows as LIMWEI2026 and
        // is saved under the account in CUSTOM_CODES.
        screen.dialog!!.findViewById<CommonInputField>(R.id.ajakCodeInput)!!.editText.setText("limwei2026")
        screen.dialog!!.findViewById<TextView>(R.id.ajakCodeSave)!!.performClick()
        await { !screen.dialog!!.isShowing }
        await { AppRunner.screenTexts(screen.window.decorView).any { it.endsWith("LIMWEI2026") } }
        // Once a custom code is saved, the Customise your code entry is no longer shown.
        assertFalse(AppRunner.screenTexts(screen.window.decorView).any { it.endsWith("Customise your code") })
        assertEquals("LIMWEI2026", RewardsEndpoints.CUSTOM_CODES["0189990000"])
    }
}

/*
 * Builds ReferralsActivity from referral details that really came through the app rather than
 * hand-made ones. referralDetails signs in, stores the login's message key, selects the line and
 * lets AjakAndEarnRewardsActivity load the details from the stub server, then puts its view
 * model's value in the intent. Each test adds the flag for the kind of referral to list and waits
 * until a known name appears. The signed-up test also checks the server's record of the reminder
 * and the result code on back, and the active test checks the detail popup's intent.
 */
package my.yes.myyes4g.rest

import android.app.Activity
import android.content.Intent
import android.os.Looper
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.ReferralsActivity
import my.yes.myyes4g.activity.referralsandrewards.ActivationReferralDetailsPopupActivity
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity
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
import runner.AppRunner
import runner.StubbedApp
import stubserver.RewardsEndpoints
import unnamed.SessionManager

/**
 * The other version's referrals screen: the stub server's referred numbers of one kind with their count; Remind on a
 * signed-up one sends the reminder (the server's message shown, the row Reminded, RESULT_OK on leaving); an active
 * one opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ReferralsActivityJobTest {
    /**
     * Stops as soon as done() holds or after ten seconds of real time; a timeout is left to the
     * asserts that follow.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The signed-in account's referral details as the stub server answers them (through invite and earn). */
    private fun referralDetails(): Intent {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        // signIn returns the login response as JSON, and its messageKey is stored in preferences
        // before any screen is built.
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0189990000", false)
        val ajak = Robolectric.buildActivity(AjakAndEarnRewardsActivity::class.java).setup().visible().get()
        // Starts the load directly; the wait below lasts until the view model holds the answer.
        ajak.loadReferralData()
        // If nothing arrives within ten seconds the intent carries null, and the tests' own waits
        // then time out.
        await { ajak.ajakAndEarnViewModel.referralDetails.value != null }
        return Intent(MyYes4G.instance, ReferralsActivity::class.java)
            .putExtra("referral_details", ajak.ajakAndEarnViewModel.referralDetails.value)
    }

    /**
     * Strips each entry's view label prefix, leaving only the shown text.
     */
    private fun texts(screen: Activity) = AppRunner.screenTexts(screen.window.decorView).map { it.substringAfter(": ") }

    @Test
    fun signedUpReferralsListedAndRemindSendsTheReminder() {
        val intent = referralDetails().putExtra("is_from_signed_up_referrals", true)
        val controller = Robolectric.buildActivity(ReferralsActivity::class.java, intent).setup().visible()
        val screen = controller.get()
        await { texts(screen).contains("Nurul Huda") }
        // The list shows its title, the kind, the count padded to two digits ("01" for one
        // referral), the name and its Remind button.
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("My referrals", "Signed up", "01", "Nurul Huda", "Remind")))
        assertTrue(AppRunner.clickText(screen.window.decorView, "Remind"))
        await { texts(screen).contains("Reminded") }
        // The stub server records today's date as that referral's last reminder.
        assertEquals(RewardsEndpoints.today(), RewardsEndpoints.REFERRALS["0189990000"]!!.first { it.name == "Nurul Huda" }.lastRemindedDate)
        assertTrue(texts(screen).toString(), texts(screen).contains("A reminder has been sent to Nurul Huda (0123001003)."))
        // Once reminded, the row reads Reminded and no Remind label is left.
        assertFalse(texts(screen).contains("Remind"))
        screen.onBackPressed()
        // Back after a reminder hands RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun anActiveReferralOpensItsDetails() {
        val intent = referralDetails().putExtra("is_from_active_referrals", true)
        val screen = Robolectric.buildActivity(ReferralsActivity::class.java, intent).setup().visible().get()
        val active = "Siti Noor"
        await { texts(screen).contains(active) }
        assertTrue(texts(screen).containsAll(listOf("Active", "01")))
        // Active referrals show no Remind button.
        assertFalse(texts(screen).contains("Remind"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)) // one tap a second (isClickAllowed)
        assertTrue(AppRunner.clickText(screen.window.decorView, active))
        val details = shadowOf(screen).nextStartedActivity
        assertEquals(ActivationReferralDetailsPopupActivity::class.java.name, details.component!!.className)
        // The popup learns which kind of referral was tapped from this tag.
        assertEquals("tag_active", details.getStringExtra("referral_type_selected_tag"))
    }
}

/*
 * Checks the coach marks shown after a new SIM's activation for a guest: the success screen's OK
 * opens them, two NEXT taps reach the last page, and GOT IT signs the new line in with the
 * password kept in preferences. A correct password leads to the dashboard, with the line's number
 * saved as the yesid and the kept password cleared. A refused one shows a message, and Log in then
 * opens the login screen. The activation's number is either the auto-assigned one or, for a SIM
 * that was already active, the msisdn from its verification.
 */
package my.yes.myyes4g.simactivation

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.simactivation.SimActivationCoachMarksActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import unnamed.SessionManager

/**
 * The coach marks after a new SIM's activation (a guest): their pages, then on the last one the new line signs in
 * with the number and password the activation kept, and its dashboard opens; a refused sign-in offers the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SimCoachMarksJobTest {
    /**
     * SessionManager is shared and outlives each test, so the accounts that a sign-in loaded are
     * cleared after each one.
     */
    @After
    fun forget() = SessionManager.getInstance().accounts.clear()

    /**
     * Keeps taking started intents until one is for the given class; intents for other classes are
     * taken off the queue and dropped. The assertion then fails if the wait timed out.
     */
    private fun started(from: Activity, type: Class<*>): Intent {
        var intent: Intent? = null
        await { intent = shadowOf(from).nextStartedActivity; intent?.component?.className == type.name }
        assertEquals(type.name, intent?.component?.className)
        return intent!!
    }

    /** The success screen of 0189990000's activation, its password kept, left with OK: the coach marks' last page. */
    private fun lastCoachMark(password: String, data: SIMRegistrationData = SIMRegistrationData().apply {
        autoAssignedYesMobileNumber = "0189990000"
        verifySimDetails = ResponseVerifySim().apply { planType = "PREPAID"; planName = "Yes Prepaid 35" }
    }): SimActivationCoachMarksActivity {
        // The password is kept under sim_act_psw before the success screen exists, because the
        // last coach mark signs in with what is stored there.
        PrefUtils.saveString(my.yes.myyes4g.MyYes4G.instance, "sim_act_psw", password)
        val success = Robolectric.buildActivity(SimActivationSuccessActivity::class.java,
            Intent().putExtra("sim_registration_data", data)).setup().get()
        clickText(success, "OK")
        val coach = Robolectric.buildActivity(SimActivationCoachMarksActivity::class.java,
            started(success, SimActivationCoachMarksActivity::class.java)).setup().get()
        clickText(coach, "NEXT")
        clickText(coach, "NEXT")
        // The last page is reached when the save button reads GOT IT instead of NEXT.
        await { coach.findViewById<TextView>(my.yes.myyes4g.R.id.tv_save)!!.text.toString() == "GOT IT" }
        return coach
    }

    @Test
    fun lastPageSignsTheNewLineIn() {
        val coach = lastCoachMark("Secret123")
        clickText(coach, "GOT IT")
        started(coach, DashboardActivity::class.java)
        assertEquals("0189990000", PrefUtils.readString(my.yes.myyes4g.MyYes4G.instance, "yesid"))
        // After a successful sign-in the kept password is cleared, so it is not left in
        // preferences.
        assertEquals("", PrefUtils.readString(my.yes.myyes4g.MyYes4G.instance, "sim_act_psw"))
    }

    /** A SIM that was already active: its number comes from the verification, none was auto-assigned. */
    @Test
    fun anActivatedSimSignsInWithItsVerifiedNumber() {
        val coach = lastCoachMark("Secret123", SIMRegistrationData().apply {
            verifySimDetails = ResponseVerifySim().apply {
                simActivationStatus = "ACTIVATED"; msisdn = "0189990000"; planType = "PREPAID"; planName = "Yes Prepaid 35"
            }
        })
        clickText(coach, "GOT IT")
        started(coach, DashboardActivity::class.java)
        assertEquals("0189990000", PrefUtils.readString(my.yes.myyes4g.MyYes4G.instance, "yesid"))
    }

    @Test
    fun refusedSignInOffersTheLoginScreen() {
        // Wrong1234 is not the password the stub server holds for 0189990000; the accepted
        // password is Secret123, as used in lastPageSignsTheNewLineIn.
        val coach = lastCoachMark("Wrong1234")
        clickText(coach, "GOT IT")
        var message: String? = null
        await {
            // Reads the message from whichever dialog is showing, since other dialogs shown during
            // sign-in may still be in the shown list.
            message = ShadowDialog.getShownDialogs().filter { it.isShowing }
                .firstNotNullOfOrNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }
            message != null
        }
        assertEquals("We could not log you in yet. Tap OK, then tap the screen to try again.", message)
        // Log in is tapped on the coach marks screen once the refusal has been shown; it opens the
        // login screen.
        clickText(coach, "Log in")
        started(coach, NewLoginActivity::class.java)
    }
}

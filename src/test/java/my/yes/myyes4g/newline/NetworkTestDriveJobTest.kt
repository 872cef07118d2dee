/*
 * Exercises the network test drive eligibility flow from a deep link under Robolectric against the
 * stub server. form sends a VIEW intent for the link to ParseDeepLinkActivity, picks the
 * eligibility screen's start out of the recorded starts, builds that screen and fills its four
 * fields; submit taps SUBMIT. The tests then poll the stub server's log, TestDriveEndpoints.GRANTS
 * or the latest dialog, and await drains the main looper between polls.
 */
package my.yes.myyes4g.newline

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.networktestdrive.NTDEligibilityCheckActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import stubserver.TestDriveEndpoints

/** The network test drive link opens the eligibility form; an eligible person gets a test-drive SIM tagged to their MyKad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class NetworkTestDriveJobTest {
    /**
     * The deep-link screen is named by a string only; both setClassName and Class.forName take the
     * name from here.
     */
    private val parse = "my.yes.myyes4g.activity.common.ParseDeepLinkActivity"

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Opens the link as the system would, starts the form it leads to and fills it in. */
    private fun form(nric: String, mobile: String): Activity {
        val link = "https://www.carrier.example/nativescreen?screen_name=networkTestDrive"
        // setClassName aims the link straight at that screen rather than resolving it through
        // intent filters.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(RuntimeEnvironment.getApplication(), parse)
        @Suppress("UNCHECKED_CAST")
        val deepLink = Robolectric.buildActivity(Class.forName(parse) as Class<Activity>, intent).setup().get()
        var started: Intent? = null
        // generateSequence pops recorded starts until none remain, and firstOrNull keeps the one
        // for the eligibility screen. Any other start popped on the way is dropped, and the pass
        // repeats until the deep link has started that screen.
        await {
            generateSequence { shadowOf(deepLink).nextStartedActivity }
                .firstOrNull { it.component?.className == NTDEligibilityCheckActivity::class.java.name }?.let { started = it }
            started != null
        }
        val screen = Robolectric.buildActivity(NTDEligibilityCheckActivity::class.java, started!!).setup().get()
        for ((id, text) in listOf(R.id.ntdFullNameField to "Nur Aina", R.id.ntdIdNumberField to nric,
                R.id.ntdMobileNumberField to mobile, R.id.ntdEmailField to "aina@mail.example")) {
            AppRunner.field(screen.findViewById(id))!!.setText(text)
        }
        // One second of looper time lets the work posted in response to the typed text run before
        // the caller submits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen
    }

    private fun submit(screen: Activity) {
        // clickText reports whether it found SUBMIT, so a missing button fails here instead of
        // going unnoticed.
        assertTrue(AppRunner.clickText(screen.window.decorView, "SUBMIT"))
    }

    /**
     * Gives the message only of a dialog that is still showing, and null when there is none or it
     * was dismissed, so await can wait for a new one.
     */
    private fun dialogMessage(): String? {
        val dialog = ShadowDialog.getLatestDialog()
        return if (dialog != null && dialog.isShowing) dialog.findViewById<TextView>(android.R.id.message)?.text?.toString() else null
    }

    @Test
    fun eligiblePersonGetsATaggedTestDriveSim() {
        val screen = form("900101145566", "0123456789")
        submit(screen)
        await { StubbedApp.server.log.any { it.endsWith("/verifySim") } }
        // single() fails unless exactly one grant was recorded.
        val grant = TestDriveEndpoints.GRANTS.entries.single()
        assertEquals("900101145566", grant.value.nric)
        assertTrue(grant.value.tagged)
        // The tagged SIM is the one verified next, as any SIM to be activated.
        assertEquals(grant.key, (screen as NTDEligibilityCheckActivity).simRegistrationData.simSerialNumber)
        // It is ready to activate: its number is picked next.
        var next: android.content.Intent? = null
        await {
            // Only the start that carries sim_registration_data is taken as the next step; other
            // recorded starts are skipped.
            next = generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.hasExtra("sim_registration_data") }
            next != null
        }
        assertEquals("my.yes.myyes4g.activity.simactivation.NumberSelectionActivity", next!!.component!!.className)
        assertTrue(screen.simRegistrationData.isNetworkTestDriveFlow)
        assertEquals("Yes Test Drive", screen.simRegistrationData.verifySimDetails!!.planName)
    }

    @Test
    fun aYesNumberOrASecondTestDriveIsRefusedWithTheServersMessage() {
        // A mobile number that the stub treats as already on Yes is refused, and the server's
        // message is shown in a dialog.
        submit(form("900101145566", "0189990000"))
        await { dialogMessage() != null }
        assertEquals("This number is already on Yes. The network test drive is for users of other networks.", dialogMessage())
        submit(form("900101145566", "0123456789"))
        await { TestDriveEndpoints.GRANTS.isNotEmpty() }
        // Dismissed so that the refusal for the third submission is not confused with a dialog
        // still on screen.
        ShadowDialog.getLatestDialog()?.dismiss()
        // The same MyKad with a different mobile number is refused, and the grant count stays at
        // one.
        submit(form("900101145566", "0127654321"))
        await { dialogMessage() == "You have already taken the network test drive." }
        assertEquals("You have already taken the network test drive.", dialogMessage())
        assertEquals(1, TestDriveEndpoints.GRANTS.size)
    }

    @Test
    fun aShortMyKadNumberShowsTheFieldsMessageAndSendsNothing() {
        // Ten digits, where the field's message asks for twelve.
        val screen = form("9001011455", "0123456789")
        submit(screen)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(AppRunner.screenTexts(screen.window.decorView).contains("errorText: Please enter a valid 12-digit MyKad number."))
        // No eligibility request reaches the stub server when the field check fails.
        assertFalse(StubbedApp.server.log.any { it.endsWith("/doEligibilityCheck") })
    }
}

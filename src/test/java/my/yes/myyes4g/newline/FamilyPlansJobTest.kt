/*
 * Drives the SIM activation journey end to end in Robolectric against stub server endpoints:
 * activation screen, manual serial entry, the number step, the family plans list, a number pick
 * for each family line, the password screen and the success screen. Each screen is opened from the
 * intent the one before it started, and the picker and password results are fed back by hand. The
 * stub endpoints and the server status feature flag are shared state, so both are reset around
 * each test. Calls that wait on the server are followed by awaitServer, which pumps the main
 * looper until the expected intent or value appears.
 */
package my.yes.myyes4g.newline

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.BundlePlanSimActivationSuccessActivity
import my.yes.myyes4g.activity.buyplan.YesFamilyPlansActivity
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.activity.simactivation.ScanSimActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.activity.simactivation.SimCardManualEntryActivity
import my.yes.myyes4g.customview.CommonInputField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import runner.openStarted
import stubserver.SimActivationEndpoints
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.YosFeatures
import unnamed.AppConfig

/** A fibre bundle's SIM checked at activation, the family plans screen lists its lines, each gets a number, and the activation lists them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class FamilyPlansJobTest {

    /**
     * Every test starts from the stub endpoints' reset state.
     */
    @Before
    fun freshSims() = SimActivationEndpoints.reset()

    /** The family plans' route, as the server status carries it (the screens fetch the status again as they open). */
    private fun yosFlow() {
        // Keeps an existing features object and only switches the flag on; a default YosFeatures
        // is created when the status has none.
        AppConfig.serverStatus.yosFeatures = (AppConfig.serverStatus.yosFeatures ?: YosFeatures()).apply { yosSimVerifyAndRegisterEnabled = true }
    }

    @After
    fun back() {
        // The flag lives on shared config, so it is switched off again for later tests; if no
        // features object exists, the safe call does nothing.
        AppConfig.serverStatus.yosFeatures?.yosSimVerifyAndRegisterEnabled = false
        SimActivationEndpoints.reset()
    }

    /**
     * Advances the paused main looper's clock by two seconds, running tasks posted within that
     * window, delayed ones included.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Polls the condition every 20 ms for up to ten seconds, sleeping so other threads can answer
     * and idling so callbacks posted to the main thread run; a timeout returns silently and leaves
     * the failure to the next assertion or !!.
     */
    private fun awaitServer(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun fibreBundleSimListsItsFamilyLines() {
        // setup() takes the activity through create, start and resume before the button is
        // searched for.
        val activation = Robolectric.buildActivity(SimActivationActivity::class.java).setup().get()
        idle()
        // check throws if no view with that text was found and clicked.
        check(AppRunner.clickText(activation.window.decorView, "ACTIVATE NOW"))
        val scan = openStarted(shadowOf(activation).nextStartedActivity, ScanSimActivity::class.java)
        check(AppRunner.clickText(scan.window.decorView, "Enter SIM serial number"))
        val manual = openStarted(shadowOf(scan).nextStartedActivity, SimCardManualEntryActivity::class.java)
        manual.findViewById<CommonInputField>(R.id.simSerialInput)!!.editText.setText("8960120000000000060")
        yosFlow()
        manual.findViewById<TextView>(R.id.tvSimSubmit)!!.performClick()
        var next: Intent? = null
        // The lambda assigns next, hence the var; nextStartedActivity stays null until the serial
        // check answers.
        awaitServer { next = shadowOf(manual).nextStartedActivity; next != null }
        // the bundle's own SIM comes with its fibre order's number: the number step only shows it
        val numbers = openStarted(next!!, NumberSelectionActivity::class.java)
        idle()
        check(AppRunner.clickText(numbers.window.decorView, "NEXT"))
        var toFamily: Intent? = null
        awaitServer { toFamily = shadowOf(numbers).nextStartedActivity; toFamily != null }
        val family = openStarted(toFamily!!, YesFamilyPlansActivity::class.java)
        val list = family.findViewById<RecyclerView>(R.id.familyPlansList)!!
        // Without a measure and layout the list binds no rows, so view holders and on-screen texts
        // would be missing.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("3 postpaid lines", family.findViewById<TextView>(R.id.upgradePlanType)!!.text.toString())
        val shown = AppRunner.screenTexts(family.window.decorView).joinToString()
        assert(shown.contains("8960120000000000078") && shown.contains("8960120000000000086")) { shown }
        assert(shown.contains("Additional SIM 2") && shown.contains("My SIM 1")) { shown }
        // Index 0 is the bundle's own SIM; indexes 1 and 2 are the family lines.
        assertEquals("0183310060", family.selectedMsisdnList[0].msisdn)
        assert(shown.contains("0183310060")) { shown }
        // The family lines have no number yet: next stays off.
        assertFalse(family.findViewById<View>(R.id.tvSlOrder)!!.isEnabled)

        // A line's number picked from the number list is reserved, then shown on its row.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // A row click starts the picker for a result, which receiveResult answers below with a
        // single-number list.
        val pick = shadowOf(family).nextStartedActivityForResult
        assertEquals("my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity", pick.intent.component!!.className)
        shadowOf(family).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("msisdn_number_list", arrayListOf("0183300005")))
        awaitServer { family.selectedMsisdnList[1].msisdn == "0183300005" }
        // The reservation must be the latest request the stub logged.
        assertEquals("POST /yos/mobile/ws/v1/json/reserveSelectedMsisdn", StubbedApp.server.log.last())
        assertEquals("0183300005", family.selectedMsisdnList[1].msisdn)

        // Every line numbered: next asks for the password, and the activation shows the bundle's numbers.
        for ((row, msisdn) in listOf(2 to "0183300007")) {
            // Laid out again so the holder for this row exists after the list was rebound.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            shadowOf(family).receiveResult(shadowOf(family).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra("msisdn_number_list", arrayListOf(msisdn)))
            awaitServer { family.selectedMsisdnList[row].msisdn == msisdn }
        }
        // Enabled now that all three rows hold numbers.
        family.findViewById<View>(R.id.tvSlOrder)!!.performClick()
        val password = shadowOf(family).nextStartedActivityForResult.intent
        assertEquals(CreatePasswordActivity::class.java.name, password.component!!.className)
        shadowOf(family).receiveResult(password, Activity.RESULT_OK,
            Intent().putExtra("user_selected_password_from_sim_activation", "Family2026"))
        var done: Intent? = null
        // The wait goes on until the started intent targets the success screen; each poll takes
        // and drops any other intent.
        awaitServer { done = shadowOf(family).nextStartedActivity; done?.component?.className == BundlePlanSimActivationSuccessActivity::class.java.name }
        // Activation must be the last request the stub logged.
        assertEquals("POST /yos/mobile/ws/v1/json/activateSimForEkyc", StubbedApp.server.log.last())
        val success = openStarted(done!!, BundlePlanSimActivationSuccessActivity::class.java)
        val rows = success.findViewById<RecyclerView>(R.id.rvNumbers)!!
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        assertEquals(3, rows.adapter!!.itemCount)
        val listed = AppRunner.screenTexts(success.window.decorView).joinToString()
        assert(listed.contains("0183310060") && listed.contains("0183300005") && listed.contains("0183300007") && listed.contains("Activation successful")) { listed }
        // the stub's new account holds the bundle's three lines
        assertEquals(listOf("0183310060", "0183300005", "0183300007"), stubserver.Accounts.find("0183310060")!!.lines.map { it.msisdn })
        // Clicking this view makes the success screen set its result to RESULT_OK, which the final
        // assertion checks.
        success.findViewById<View>(R.id.errorLayout)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(success).resultCode)
    }
}

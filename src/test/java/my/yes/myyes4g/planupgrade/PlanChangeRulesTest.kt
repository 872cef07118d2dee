/*
 * Tests the plan change's refusals on the stub app. The plans and order confirmation screens are
 * built straight from a PlanUpgradeAndConversion in the intent, without going through the
 * dashboard. Local helpers pump the main looper in real time, and the latest dialog's texts are
 * where every refusal is read. change signs in and names the line; plans opens the target plans
 * screen with it. The cases are a 5G plan with only one acknowledgement ticked, a line on YES
 * Postpaid 129, and a confirmation naming a plan the line no longer runs.
 */
package my.yes.myyes4g.planupgrade

import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionOrderConfirmationActivity
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import stubserver.Accounts

/** The rules of the plan change: the plan sheet's acknowledgements, and the server's refusals shown as its message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PlanChangeRulesTest {
    /**
     * Each round sleeps 20 ms of wall time, so background work can progress, then advances the
     * main looper 50 ms, so delayed posts run too; settle(200) gives about ten rounds.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Returns quietly when the 15 seconds run out, so callers assert the same condition afterwards
     * to fail with the screen's texts.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) settle(50)
    }

    /**
     * With no dialog shown yet this is an empty list, so the any checks on it read false instead
     * of throwing.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.let { AppRunner.screenTexts(it.window!!.decorView) } ?: emptyList()

    /** The plan change of a signed-in line, as the upgrade type popup hands it on. */
    private fun change(id: String, password: String, msisdn: String, type: String) = PlanUpgradeAndConversion().apply {
        // Signing in inside apply happens before the line is set, so the stub session exists by
        // the time the screen reads the change.
        StubbedApp.signIn(id, password)
        // Only the number and account type are set; the screens get every other field at its
        // default.
        accountInfoList = AccountInfoList(msisdn = msisdn, accountType = type)
    }

    private fun plans(change: PlanUpgradeAndConversion): PlanUpgradeAndConversionActivity {
        val intent = Intent(MyYes4G.instance, PlanUpgradeAndConversionActivity::class.java).putExtra("plan_upgrade_and_conversion_data", change)
        return Robolectric.buildActivity(PlanUpgradeAndConversionActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun a5gPlanNeedsTheDeviceAcknowledgementBesidesTheTerms() {
        val screen = plans(change("0189990000", "Secret123", "0189990000", "PREPAID"))
        val root = screen.window.decorView
        until { AppRunner.screenTexts(root).contains("tvLineMsisdn: YES Postpaid 49") }
        assertTrue(AppRunner.clickText(root, "Prepaid"))
        settle(200)
        assertTrue(AppRunner.clickText(root, "YES Prepaid 55"))
        settle(200)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The YES Prepaid 55 sheet shows the 5G block, which the other plans in these tests are
        // not checked for.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.fiveGLayout)!!.visibility)
        // Only checkBox2 is ticked before the button; the refusal expected below shows that one
        // tick is not enough.
        sheet.findViewById<View>(R.id.checkBox2)!!.performClick()
        sheet.findViewById<View>(R.id.button)!!.performClick()
        settle(200)
        // Nothing is started and the dialog asks for the terms; endsWith is used because each text
        // begins with its view id.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.endsWith("Please read and accept the terms to continue.") })
    }

    @Test
    fun aLineOnTheTopPlanIsToldThereIsNothingToUpgradeTo() {
        val change = change("aina@yes.my", "Passw0rd!", "0187654321", "POSTPAID")
        // Changes the stub's record after sign-in and before the screen loads, so the server
        // answers from YES Postpaid 129.
        Accounts.find("aina@yes.my").line("0187654321").planName = "YES Postpaid 129"
        plans(change)
        val message = "There is no plan to upgrade to from YES Postpaid 129."
        until { dialogTexts().any { it.endsWith(message) } }
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.endsWith(message) })
    }

    @Test
    fun anUpgradeFromAPlanTheLineNoLongerRunsIsRefusedWithTheServersMessage() {
        // The change claims YES Prepaid 35 as the running plan while the stub line runs YES
        // Prepaid 15, which is what the server refuses.
        val change = change("0189990000", "Secret123", "0189990000", "PREPAID").apply {
            division = "Plan Upgrade"
            currentRunningPlanName = "YES Prepaid 35"
            targetPlanName = "YES Prepaid 55"
            targetDisplayPlanName = "YES Prepaid 55"
        }
        val intent = Intent(MyYes4G.instance, PlanUpgradeAndConversionOrderConfirmationActivity::class.java)
            .putExtra("plan_upgrade_and_conversion_data", change)
        val screen = Robolectric.buildActivity(PlanUpgradeAndConversionOrderConfirmationActivity::class.java, intent).setup().visible().get()
        settle(1200) // a tap counts once the screen has been up a second (BaseActivity.isClickAllowed)
        screen.findViewById<View>(R.id.layoutPay)!!.performClick()
        val message = "Your plan has changed. Please try again."
        until { dialogTexts().any { it.endsWith(message) } }
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.endsWith(message) })
        // No success screen opens and the stub line keeps YES Prepaid 15, so the refused order
        // changed nothing.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("YES Prepaid 15", Accounts.find("0189990000").line("0189990000").planName)
    }
}

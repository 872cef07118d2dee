/*
 * Checks two rules of the prepaid-to-postpaid conversion against the stub server. The delivery
 * address screen starts nothing for a short address or for the placeholder postcode. Payment of an
 * order naming a plan the line no longer runs is refused. Each test builds the order with
 * conversion(), hands it to a screen through open() as a parcelable extra, and waits for replies
 * with until and settle, which pump the main looper.
 */
package my.yes.myyes4g.planupgrade

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionPaymentSelectionActivity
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
import stubserver.PlanUpgradeEndpoints

/** The rules of the plan conversion: the delivery address's checks and the server's refusal of a stale order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PlanConversionRulesTest {
    /**
     * Each pass sleeps 20 ms of real time so stub replies can arrive, then runs the main looper's
     * tasks due within the next 50 ms; settle(200) makes at most ten passes.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Polls between 50 ms settles for up to 15 s of real time and returns quietly on timeout, so
     * the assert that follows reports the failure.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) settle(50)
    }

    /**
     * Texts of the newest dialog, or an empty list when none has been shown.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.let { AppRunner.screenTexts(it.window!!.decorView) } ?: emptyList()

    /** The converting customer's move to YES Postpaid 49 as the plan screen hands it on. */
    private fun conversion(currentPlan: String) = PlanUpgradeAndConversion().apply {
        // The sign-in runs inside apply, so every call to conversion() signs the line in again.
        StubbedApp.signIn(PlanUpgradeEndpoints.CONVERTER, "Convert123")
        accountInfoList = AccountInfoList(msisdn = PlanUpgradeEndpoints.CONVERTER, accountType = "PREPAID")
        division = "Plan Conversion"
        isPrepaidToPostpaidConversion = true
        currentRunningPlanName = currentPlan
        targetPlanName = "YES Postpaid 49"
        targetDisplayPlanName = "YES Postpaid 49"
        targetPlanType = "POSTPAID"
        targetSubsPlanCode = "YES_POSTPAID_49"
        simRequired = true
        eSim = true
    }

    private fun <T : android.app.Activity> open(type: Class<T>, change: PlanUpgradeAndConversion): T {
        val intent = Intent(MyYes4G.instance, type).putExtra("plan_upgrade_and_conversion_data", change)
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    @Test
    fun theDeliveryAddressTakesNoShortAddressNorThePlaceholderPostcode() {
        val screen = open(PlanUpgradeAndConversionDeliveryAddressActivity::class.java, conversion("YES Prepaid 35"))
        val state = screen.findViewById<Spinner>(R.id.spinnerDeliveryState)!!
        // States load asynchronously, so index 1 is picked only once the adapter holds more than
        // one entry.
        until { state.adapter.count > 1 }
        state.setSelection(1)
        // Gives the chosen state's cities time to load.
        settle(200)
        screen.findViewById<Spinner>(R.id.spinnerDeliveryCity)!!.setSelection(1)
        screen.findViewById<TextView>(R.id.etForwardNumber)!!.text = "0123456789"
        screen.findViewById<TextView>(R.id.etDeliveryPostcode)!!.text = "47500"
        screen.findViewById<TextView>(R.id.etDeliveryAddress)!!.text = "12 Jalan"
        screen.findViewById<View>(R.id.layoutDeliverySubmit)!!.performClick()
        settle(200)
        // nextStartedActivity removes what it returns, so each null check covers only starts since
        // the previous one: here, the short address started nothing.
        assertNull(shadowOf(screen).nextStartedActivity)
        screen.findViewById<TextView>(R.id.etDeliveryAddress)!!.text = "12 Jalan Ampang"
        screen.findViewById<TextView>(R.id.etDeliveryPostcode)!!.text = "00000"
        screen.findViewById<View>(R.id.layoutDeliverySubmit)!!.performClick()
        settle(200)
        assertNull(shadowOf(screen).nextStartedActivity)
        screen.findViewById<TextView>(R.id.etDeliveryPostcode)!!.text = "50450"
        screen.findViewById<View>(R.id.layoutDeliverySubmit)!!.performClick()
        // This is read with no settle after the click, so the payment screen must be started
        // during the click itself.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(PlanUpgradeAndConversionPaymentSelectionActivity::class.java.name, next.component!!.className)
        val change = next.getParcelableExtra<PlanUpgradeAndConversion>("plan_upgrade_and_conversion_data")!!
        // The address is sent upper-cased, with the state and city taken from index 1 of each
        // spinner.
        assertEquals("12 JALAN AMPANG", change.addressLine)
        assertEquals("Wilayah Persekutuan", change.state)
        assertEquals("Kuala Lumpur", change.city)
    }

    @Test
    fun anOrderForAPlanTheLineNoLongerRunsIsRefusedWithTheServersMessageAndNothingIsPaid() {
        // The order names "YES Prepaid 15" while the stub line runs "YES Prepaid 35", as the last
        // asserts show; the server refuses on that mismatch.
        val change = conversion("YES Prepaid 15").apply { eSim = true }
        val screen = open(PlanUpgradeAndConversionPaymentSelectionActivity::class.java, change)
        until { AppRunner.screenTexts(screen.window.decorView).contains("tvGrandTotal: 52.92") }
        screen.findViewById<View>(R.id.cbPlanPayCard)!!.performClick()
        until { AppRunner.screenTexts(screen.window.decorView).contains("tvPlanPayCardNumber: 1111") }
        settle(1200) // a tap counts once the screen has been up a second (BaseActivity.isClickAllowed)
        screen.findViewById<View>(R.id.llSubmit)!!.performClick()
        val message = "Your plan has changed. Please try again."
        // Each entry begins with the view's name, so the message is matched by its end.
        until { dialogTexts().any { it.endsWith(message) } }
        assertTrue(dialogTexts().toString(), dialogTexts().any { it.endsWith(message) })
        assertNull(shadowOf(screen).nextStartedActivity)
        // Read straight from the stub's accounts: the line is still prepaid on its old plan.
        val line = Accounts.find(PlanUpgradeEndpoints.CONVERTER).line(PlanUpgradeEndpoints.CONVERTER)
        assertEquals("PREPAID", line.accountType)
        assertEquals("YES Prepaid 35", line.planName)
    }
}

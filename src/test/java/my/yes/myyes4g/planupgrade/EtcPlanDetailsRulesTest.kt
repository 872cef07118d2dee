/*
 * Checks where NEXT on the early termination charges screen with plan details leads, for three
 * plan setups. The helper puts the plan in the intent, builds the screen and advances the main
 * looper 500 ms. It then throws away any starts queued during setup, taps NEXT inside the compose
 * view and returns the start that tap made. A plan needing a device and one needing a SIM both go
 * to the delivery address, the SIM one without eSim. A plain plan goes to payment selection.
 */
package my.yes.myyes4g.planupgrade

import android.content.Intent
import android.os.Looper
import java.time.Duration
import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesWithPlanDetailsActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionPaymentSelectionActivity
import my.yes.myyes4g.model.PlanUpgradeAndConversion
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

/** Where the charges with the plan details go on to: a device or a SIM card to deliver, else the payment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class EtcPlanDetailsRulesTest {
    private fun next(plan: PlanUpgradeAndConversion): Intent {
        val intent = Intent().putExtra("plan_upgrade_and_conversion_data", plan)
        val screen = Robolectric.buildActivity(EarlyTerminationChargesWithPlanDetailsActivity::class.java, intent).setup().visible().get()
        // idleFor moves the looper clock ahead, so posts delayed up to 500 ms also run before the
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Each nextStartedActivity call removes one queued start, so this loop empties the queue
        // and the start read after the tap can only come from NEXT.
        while (shadowOf(screen).nextStartedActivity != null) Unit // only the button's start is looked at
        assertTrue(AppRunner.clickText(screen.findViewById(my.yes.myyes4g.R.id.etcPdCompose), "NEXT"))
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun aDeviceOrASimCardIsDeliveredElseThePaymentFollows() {
        assertEquals(PlanUpgradeAndConversionDeliveryAddressActivity::class.java.name,
            next(PlanUpgradeAndConversion().apply { deviceRequired = true }).component!!.className)
        val sim = next(PlanUpgradeAndConversion().apply { simRequired = true })
        assertEquals(PlanUpgradeAndConversionDeliveryAddressActivity::class.java.name, sim.component!!.className)
        // The SIM case also checks that the plan handed on is not marked eSim, so a physical card
        // is what gets delivered.
        assertFalse(sim.getParcelableExtra<PlanUpgradeAndConversion>("plan_upgrade_and_conversion_data")!!.eSim)
        // A fresh PlanUpgradeAndConversion, with neither flag set here, skips delivery.
        assertEquals(PlanUpgradeAndConversionPaymentSelectionActivity::class.java.name,
            next(PlanUpgradeAndConversion()).component!!.className)
    }
}

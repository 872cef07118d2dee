/*
 * Runs the plan-only upgrade through shared helpers on the stub app. Each test signs in and picks
 * "Plan only" in the upgrade type popup, then opens the line's target plans. Most waits poll for a
 * screen text, since the plan list arrives asynchronously. The first test changes the line from
 * YES Prepaid 15 to YES Prepaid 35 through confirmation and success. It then rebuilds the
 * dashboard to see the new plan. The second opens a plan's sheet, and the third recreates the
 * plans screen and checks its tabs.
 */
package my.yes.myyes4g.planupgrade

import android.app.Activity
import android.view.View
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionOrderConfirmationActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp

/**
 * From the dashboard's upgrade link, the plan upgrade type popup opens the line's target plans; a
 * dearer plan of the line's kind is confirmed and the line then runs it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PlanChangeJobTest {
    @Test
    fun aDearerPlanIsConfirmedAndTheLineRunsIt() {
        val dashboard = upgradeType("0189990000", "Secret123", "Plan only")
        val plans = open(dashboard, PlanUpgradeAndConversionActivity::class.java)
        val root = plans.window.decorView
        // The list opens on the tab holding YES Postpaid 49; waiting for it means the plans have
        // loaded before the tab is switched.
        until { AppRunner.screenTexts(root).contains("tvLineMsisdn: YES Postpaid 49") }
        assertTrue(AppRunner.clickText(root, "Prepaid"))
        settle(200)
        val prepaid = AppRunner.screenTexts(root)
        // Texts are listed under their view id, so the prepaid card's price "RM 35.00" appears
        // under tvSlCardPlanName.
        assertTrue(prepaid.toString(), prepaid.containsAll(listOf("tvLineMsisdn: YES Prepaid 35", "tvSlCardPlanName: RM 35.00")))
        pickPlan(plans, "YES Prepaid 35")
        val confirmation = open(plans, PlanUpgradeAndConversionOrderConfirmationActivity::class.java)
        val texts = AppRunner.screenTexts(confirmation.window.decorView)
        // The confirmation names the current plan and puts the target plan under tvTotalAmount.
        assertTrue(texts.toString(), texts.containsAll(listOf("upgradeCurrentPlan: YES Prepaid 15", "tvTotalAmount: YES Prepaid 35")))
        confirmation.findViewById<View>(R.id.layoutPay)!!.performClick()
        val success = open(confirmation, PlanUpgradeAndConversionSuccessActivity::class.java)
        assertTrue(AppRunner.screenTexts(success.window.decorView).contains("upgradeTargetPlanLabel: YES Prepaid 35"))
        success.findViewById<View>(R.id.upgradeCloseButton)!!.performClick()
        // Closing the success screen returns RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(success).resultCode)
        // The dashboard, opened again, shows the line's new plan.
        val again = Robolectric.buildActivity(dashboard.javaClass, dashboard.intent).setup().visible().get()
        until { AppRunner.screenTexts(again.window.decorView).contains("tvPlanName: YES Prepaid 35") }
        assertTrue(AppRunner.screenTexts(again.window.decorView).contains("tvPlanName: YES Prepaid 35"))
    }

    @Test
    fun aPlansSheetShowsItsNameAndItsPrice() {
        val dashboard = upgradeType("0189990000", "Secret123", "Plan only")
        val plans = open(dashboard, PlanUpgradeAndConversionActivity::class.java)
        until { texts(plans).contains("tvLineMsisdn: YES Postpaid 49") }
        assertTrue(AppRunner.clickText(plans.window.decorView, "YES Postpaid 49"))
        settle(200)
        // The sheet opens as a dialog, so its texts are read from the latest dialog; its price is
        // shown without the "RM" prefix the card uses.
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("plan_name_text: YES Postpaid 49", "plan_price_text: 49.00")))
    }

    @Test
    fun theScreenTurnedKeepsOnePostpaidAndOnePrepaidTab() {
        val dashboard = upgradeType("0189990000", "Secret123", "Plan only")
        // Built by hand instead of through open so the ActivityController is kept, which
        // recreate() needs.
        val plans = Robolectric.buildActivity(PlanUpgradeAndConversionActivity::class.java,
            started(dashboard, PlanUpgradeAndConversionActivity::class.java)).setup().visible()
        until { texts(plans.get()).contains("tvLineMsisdn: YES Postpaid 49") }
        // Turned, the screen gets the kept plan list, then asks for the plans again.
        plans.recreate()
        until { plans.get().planUpgradeAndConversionViewModel.loadingState.value == false }
        settle(500)
        // Exactly two tabs after the reload means asking for the plans again did not add a second
        // Postpaid or Prepaid tab.
        assertEquals(2, (plans.get().binding.tabLayout as TabLayout).tabCount)
    }
}

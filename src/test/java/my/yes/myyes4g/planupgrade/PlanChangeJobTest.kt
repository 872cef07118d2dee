package my.yes.myyes4g.planupgrade

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.NewLoginActivity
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
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp

/**
 * Job 44: from the dashboard's upgrade link, the plan upgrade type popup opens the line's target plans; a
 * dearer plan of the line's kind is confirmed and the line then runs it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PlanChangeJobTest {
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) settle(50)
    }

    private fun next(activity: Activity): Intent {
        var started: Intent? = null
        until { started = shadowOf(activity).nextStartedActivity; started?.component != null }
        return started!!
    }

    /** The screen of this type that the activity started (the dashboard may also restart itself meanwhile). */
    private fun started(activity: Activity, type: Class<*>): Intent {
        var started: Intent? = null
        until { started = shadowOf(activity).nextStartedActivity; started?.component?.className == type.name }
        return started!!
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    private fun dialogTexts() = AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Signs in as the prepaid customer and follows the dashboard's plan upgrade link to the popup. */
    private fun upgradePopup(): Activity {
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = "0189990000"
        login.findViewById<TextView>(R.id.etPassword)!!.text = "Secret123"
        settle(500)
        login.findViewById<View>(R.id.layoutLogin)!!.performClick()
        next(login)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/nativescreen?screen_name=postpaidPlanUpgrade"))
            .setPackage(MyYes4G.instance.packageName)
        val parse = Robolectric.buildActivity(Class.forName(link.resolveActivity(MyYes4G.instance.packageManager).className) as Class<Activity>,
            link).setup().get()
        val dashboardIntent = next(parse)
        val dashboard = Robolectric.buildActivity(Class.forName(dashboardIntent.component!!.className) as Class<Activity>, dashboardIntent)
            .setup().visible().get()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvLineMsisdn: 0189990000") }
        settle(1000)
        return dashboard
    }

    @Test
    fun job44_aDearerPlanIsConfirmedAndTheLineRunsIt() {
        val dashboard = upgradePopup()
        val popup = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.card_plan_only) != null }
        assertTrue(AppRunner.clickText(popup.window!!.decorView, "Plan only"))
        val plans = open(PlanUpgradeAndConversionActivity::class.java, started(dashboard, PlanUpgradeAndConversionActivity::class.java))
        val root = plans.window.decorView
        until { AppRunner.screenTexts(root).contains("upgradePlanName: YES Postpaid 49") }
        assertTrue(AppRunner.clickText(root, "Prepaid"))
        settle(200)
        val prepaid = AppRunner.screenTexts(root)
        assertTrue(prepaid.toString(), prepaid.containsAll(listOf("upgradePlanName: YES Prepaid 35", "upgradePlanAmount: RM 35.00")))
        assertTrue(AppRunner.clickText(root, "YES Prepaid 35"))
        settle(200)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        sheet.findViewById<View>(R.id.checkBox2)!!.performClick()
        sheet.findViewById<View>(R.id.button)!!.performClick()
        val confirmation = open(PlanUpgradeAndConversionOrderConfirmationActivity::class.java, next(plans))
        val texts = AppRunner.screenTexts(confirmation.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("upgradeCurrentPlan: YES Prepaid 15", "tvTotalAmount: YES Prepaid 35")))
        confirmation.findViewById<View>(R.id.layoutPay)!!.performClick()
        val success = open(PlanUpgradeAndConversionSuccessActivity::class.java, started(confirmation, PlanUpgradeAndConversionSuccessActivity::class.java))
        assertTrue(AppRunner.screenTexts(success.window.decorView).contains("upgradeTargetPlanLabel: YES Prepaid 35"))
        success.findViewById<View>(R.id.upgradeCloseButton)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(success).resultCode)
        // The dashboard, opened again, shows the line's new plan.
        val again = Robolectric.buildActivity(dashboard.javaClass, dashboard.intent).setup().visible().get()
        until { AppRunner.screenTexts(again.window.decorView).contains("tvPlanName: YES Prepaid 35") }
        assertTrue(AppRunner.screenTexts(again.window.decorView).contains("tvPlanName: YES Prepaid 35"))
    }
}

/*
 * Opens the online reload plans screen by class name for a signed-in line. The first test checks
 * the stub's plans, the order of the requests and what picking a plan starts. The second seeds a
 * reload made today, so the screen asks first and loads plans only after the user agrees.
 */
package my.yes.myyes4g.reload

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.find
import runner.waitFor
import stubserver.Accounts
import stubserver.ReloadEndpoints
import unnamed.SessionManager

/** A prepaid line opens online reload, sees the plans and picks one, which leads to the payment step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class OnlineReloadJobTest {
    private fun signIn() {
        StubbedApp.signIn("0189990000", "Secret123")
        SessionManager.getInstance().selectYesId("0189990000", false)
    }

    /** As the dashboard's reload dialog (Online) starts it. */
    private fun open(): ReloadPlanVerticalActivity =
        Robolectric.buildActivity(
            ReloadPlanVerticalActivity::class.java,
            Intent().setClassName(MyYes4G.instance, "my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity")
        ).setup().get()

    @Test
    fun plansAreListedAndAPickGoesToPayment() {
        signIn()
        val screen = open()
        // The stub answers with four plans, so waiting on the count means the whole list arrived.
        waitFor { screen.reloadPlans.size == 4 }
        assertEquals(listOf(50.0, 30.0, 20.0, 10.0), screen.reloadPlans.map { it.totalAmount })
        val log = StubbedApp.server.log.toString()
        // indexOf gives -1 for a missing call, so this holds only when both calls were logged and
        // the already-purchased check came first.
        assertTrue(log.indexOf("checkAlreadyPurchasedReload") in 0 until log.indexOf("getReloadPlanNameList"))

        // the rows show the plans; tapping RELOAD_30's row opens the payment step with that plan
        waitFor { find(screen.window.decorView, "RELOAD_30") != null }
        val name = find(screen.window.decorView, "RELOAD_30")!!
        (name.parent as View).performClick()
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals("my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity", started.intent.component!!.className)
        // Payment is started for a result with request code 40; the intent carries the purchase
        // flag, the chosen plan and the whole plan list.
        assertEquals(40, started.requestCode)
        assertTrue(started.intent.getBooleanExtra("is_reload_purchase", false))
        val plan = started.intent.getParcelableExtra<ReloadList>("selected_reload_plan_for_purchase")!!
        assertEquals("RELOAD_30", plan.name)
        assertEquals(30.0, plan.totalAmount, 0.0)
        assertNotNull(started.intent.getParcelableExtra<android.os.Parcelable>("reload_online_plan_list"))
    }

    @Test
    fun aLineThatReloadedTodayIsAskedFirst() {
        signIn()
        // Records a 30.00 reload on the signed-in account's first line for today.
        ReloadEndpoints.recordReload(Accounts.find("0189990000").lines[0], 30.0)
        val screen = open()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(find(dialog.window!!.decorView, "You have already reloaded RM30.00 today. Do you want to reload again?") != null)
        // While the question is open, no plans have been loaded yet.
        assertTrue(screen.reloadPlans.isEmpty())
        // Agreeing loads the four plans and keeps the screen open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.reloadPlans.size == 4 }
        assertEquals(4, screen.reloadPlans.size)
        assertFalse(screen.isFinishing)
    }
}

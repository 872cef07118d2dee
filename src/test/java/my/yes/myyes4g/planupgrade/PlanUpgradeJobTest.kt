/*
 * Drives the plan upgrade type popup over the plan details screen for a signed-in line that owes a
 * bill. It checks that choosing plan only brings up a dialog with the stub server's message.
 * signInAndSelect prepares the session the popup reads, and idleUntil waits for replies by running
 * the main looper's queued tasks.
 */
package my.yes.myyes4g.planupgrade

import android.os.Looper
import com.google.gson.Gson
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.plandetails.YourPlanDetailsActivity
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import my.yes.myyes4g.webservices.response.ytlservice.login.AccountInfoList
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
import unnamed.PlanUpgradeTypePopup
import unnamed.ResultCallback
import unnamed.SessionManager

/**
 * The plan upgrade type popup checks the selected line's eligibility on the stub server; a
 * postpaid line with an unpaid bill is refused with the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PlanUpgradeJobTest {

    /** Signs in on the stub and keeps the account's lines as the dashboard leaves them. */
    private fun signInAndSelect(msisdn: String) {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        SessionManager.getInstance().selectYesId(msisdn, false)
        var details: ResponseGetDashboardDetails? = null
        // The callback sets details from a network reply; idleUntil below keeps the looper running
        // until the reply arrives or 10 s pass, after which details!! throws.
        MyYes4G.instance.accountRepository.getDashboardDetails(msisdn, object : ResultCallback {
            override fun success(obj: Any?) {
                details = obj as ResponseGetDashboardDetails
            }
        })
        idleUntil { details != null }
        // The dashboard reply's lines are a different AccountInfoList class from the one the
        // session holds, so they go through JSON and back, matched by field names.
        val lines = Gson().toJson(details!!.getAccountInfoList())
        SessionManager.getInstance().accounts = Gson().fromJson(lines, Array<AccountInfoList>::class.java).toMutableList()
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // idle() runs only the tasks already due; unlike settle in the other tests, it does
            // not move the looper's clock forward.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun lineWithUnpaidBillIsRefusedWithTheServersMessage() {
        signInAndSelect("0187654321")
        val activity = Robolectric.buildActivity(YourPlanDetailsActivity::class.java).setup().get()
        val popup = PlanUpgradeTypePopup()
        popup.show(activity.supportFragmentManager, "tag_plan_upgrade_type_model")
        // Runs the queued fragment transaction so the popup's binding exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val texts = AppRunner.screenTexts(popup.binding!!.root)
        assertTrue(texts.toString(), texts.contains("tvLineMsisdn: 0187654321"))

        popup.binding!!.planOnlyCard.performClick()
        val message = "Please pay your outstanding amount of RM99.00 before you change your plan."
        // The dialog's texts carry a view-name prefix, hence the match with endsWith.
        idleUntil { AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.endsWith(message) } }
        val dialogTexts = AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(dialogTexts.toString(), dialogTexts.any { it.endsWith(message) })
    }
}

/*
 * Drives the plan details screen under Robolectric against the stub app. A helper signs in,
 * selects a line and fetches that line's dashboard details through the account repository. It then
 * copies the line list into the session and the credit balance into preferences. Only after that
 * does the test build the activity, drain the main looper and look for the plan name, the number
 * and the balance among the rendered texts. The activity gets no extras, so the helper's session
 * and preference writes are the only inputs this test sets up, and the helper must run first.
 */
package my.yes.myyes4g.plandetails

import android.os.Looper
import com.google.gson.Gson
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.plandetails.YourPlanDetailsActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import my.yes.myyes4g.webservices.response.ytlservice.login.AccountInfoList
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import unnamed.ResultCallback
import unnamed.SessionManager

/** The plan details screen shows the selected line's plans and balance from the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PlanDetailsJobTest {

    /** Signs in on the stub and keeps the line's dashboard data as the dashboard leaves it (its lines, the balance). */
    private fun signInAndLoadLine(msisdn: String) {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        SessionManager.getInstance().selectYesId(msisdn, false)
        // The callback fills this in; it stays null until success runs, and the cast there throws
        // ClassCastException if the result has a different type.
        var details: ResponseGetDashboardDetails? = null
        MyYes4G.instance.accountRepository.getDashboardDetails(msisdn, object : ResultCallback {
            override fun success(obj: Any?) {
                details = obj as ResponseGetDashboardDetails
            }
        })
        // Polls for up to 10 seconds, sleeping 20 ms and idling the main looper each round so a
        // result posted there can arrive; on timeout details is still null and the !! below fails
        // the test.
        val end = System.currentTimeMillis() + 10000
        while (details == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Round-trips the dashboard's line list through Gson JSON to turn it into the login
        // package's AccountInfoList type that the session holds; fields carry over only where
        // their JSON names match.
        val lines = Gson().toJson(details!!.getAccountInfoList())
        SessionManager.getInstance().accounts = Gson().fromJson(lines, Array<AccountInfoList>::class.java).toMutableList()
        PrefUtils.saveString(MyYes4G.instance, "amount_due_or_credit_balance", details!!.getYesCreditBalance())
    }

    @Test
    fun planDetailsShowTheLinesPlansAndBalance() {
        signInAndLoadLine("0181112222")
        // setup() runs create, start and resume; the idle after it lets posted work finish before
        // the texts are read.
        val activity = Robolectric.buildActivity(YourPlanDetailsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val texts = AppRunner.screenTexts(activity.window.decorView)
        // Each message is the full text list, so a failure shows everything that was on screen;
        // these texts carry a "(compose): " prefix.
        assertTrue(texts.toString(), texts.contains("(compose): YES Prepaid 35"))
        assertTrue(texts.toString(), texts.contains("(compose): 0181112222"))
        assertTrue(texts.toString(), texts.contains("(compose): 20.00"))
    }
}

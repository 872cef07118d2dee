package my.yes.myyes4g.quickpay

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import my.yes.myyes4g.activity.payforothers.QuickPayReloadPlanVerticalActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import stubserver.Accounts
import stubserver.ReloadEndpoints

/** Job 29: a reload plan bought for another customer's prepaid line, found by his ID document. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PayForOthersReloadJobTest {
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        view.performClick()
    }

    private fun laidOut(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 2000)
        return rv
    }

    private fun row(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { find(it, text) != null }

    /** Signed in as 0189990000: Aina's MyKad checked, her prepaid line 0181112222 picked, Reload Online continued. */
    private fun openPlans(): ActivityController<QuickPayReloadPlanVerticalActivity> {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        val screen = Robolectric.buildActivity(QuickPayActivity::class.java).setup().get()
        tap(screen.requireViewById<View>(R.id.qpSelectType))
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<View>(R.id.qpTypeMykad).performClick()
        screen.requireViewById<TextView>(R.id.qpInput).text = "900101145678"
        tap(screen.requireViewById<View>(R.id.qpVerify))
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.qpReceivers) != null }
        row(laidOut(ShadowDialog.getLatestDialog().requireViewById(R.id.qpReceivers)), "018****222").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row(laidOut(screen.requireViewById(R.id.qpOptions)), "Reload Online").performClick()
        screen.requireViewById<View>(R.id.qpContinue).performClick()
        val next = shadowOf(screen).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(QuickPayReloadPlanVerticalActivity::class.java, next).setup()
    }

    @Test
    fun job29_theReceiversReloadPlansListedAndOnePickedForPayment() {
        val plans = openPlans().get()
        waitFor { find(plans.window.decorView, "RELOAD_50") != null }
        // highest total first
        assertNotNull(find(plans.window.decorView, "RELOAD_10"))
        (find(plans.window.decorView, "RELOAD_30")!!.parent as View).performClick()
        var pay: Intent? = null
        waitFor { pay = shadowOf(plans).nextStartedActivityForResult?.intent; pay != null }
        assertEquals("my.yes.myyes4g.activity.payforothers.QuickPayPaymentTypeSelectionActivity", pay!!.component!!.className)
        assertTrue(pay!!.getBooleanExtra("is_reload_purchase", false))
        assertEquals("RELOAD_30", pay!!.getParcelableExtra<ReloadList>("selected_reload_plan_for_purchase")!!.name)
        assertEquals("0181112222", pay!!.getParcelableExtra<ResponseVerifyYesIdOfReceiver>("receiver_account_details")!!.msisdn)
    }

    @Test
    fun aReceiverReloadedTodayIsAskedFirstAndCancelCloses() {
        ReloadEndpoints.recordReload(Accounts.find("0181112222").line("0181112222"), 10.0)
        val plans = openPlans().get()
        waitFor { ShadowDialog.getLatestDialog()?.let { find(it.window!!.decorView, "No thanks") } != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(find(dialog.window!!.decorView, "This number was already reloaded with RM10.00 today. Do you want to reload again?"))
        find(dialog.window!!.decorView, "No thanks")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(plans.isFinishing)
        assertEquals(null, find(plans.window.decorView, "RELOAD_50"))
    }
}

/*
 * Takes a prepaid line from sign-in through the upgradePlan deep link to the upgrade screen, pays
 * or declines on the payment page, and checks the plan that the stub accounts and a fresh
 * dashboard report. open reaches the screen the way the app does: sign-in, saved message key,
 * selected line, splash, then the deep-link parser, whose started intent is replayed. pick binds a
 * row and clicks its radio so the price is fetched. pay gets past the click throttle and returns
 * the intent the pay button starts. forgetLines empties the session's accounts after each test.
 */
package my.yes.myyes4g.addon

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.addon.UpgradePlanActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.waitFor
import stubserver.Accounts
import unnamed.SessionManager
import runner.followPage

/** The upgradePlan link opens a prepaid line's upgrade plans with their price; paid on the payment page, the dashboard shows the new plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class UpgradePlanJobTest {
    /**
     * Clears the accounts the session singleton holds, so each test's open starts from a fresh
     * sign-in.
     */
    @After
    fun forgetLines() {
        SessionManager.getInstance().accounts.clear()
    }

    /**
     * Builds a new view model on each call, so the plan name reflects what the stub holds at that
     * moment and not a screen's earlier state.
     */
    private fun dashboardPlan(): String? {
        val dashboard = HomeDashboardViewModel()
        dashboard.loadDashboard()
        waitFor { dashboard.accountDetails.value != null }
        return (dashboard.accountDetails.value as ResponseGetDashboardDetails).getBasePlanName()
    }

    private fun open(): ActivityController<UpgradePlanActivity> {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        // Saves the sign-in answer's messageKey in preferences under message_key before any screen
        // is built.
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0189990000", false)
        // Precondition for every test: the line starts on YES Prepaid 15. The declined-payment
        // test later checks that this plan is unchanged.
        assertEquals("YES Prepaid 15", dashboardPlan())
        waitFor { SessionManager.getInstance().accounts.isNotEmpty() }
        // the splash reads the server status (the feature is on), then the upgradePlan link, opened as the system
        // would, leads to the screen
        val splash = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waiting until the splash starts its next screen means its start-up work has run before
        // the link is opened.
        waitFor { shadowOf(splash).nextStartedActivity != null }
        val link = "https://www.carrier.example/nativescreen?screen_name=upgradePlan"
        // The parser is loaded by name through Class.forName. The intent names it explicitly and
        // carries ACTION_VIEW with the link as data, the way the system would deliver it.
        val parse = "my.yes.myyes4g.activity.common.ParseDeepLinkActivity"
        @Suppress("UNCHECKED_CAST")
        val deepLink = Robolectric.buildActivity(Class.forName(parse) as Class<Activity>,
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(MyYes4G.instance, parse)).setup().get()
        var started: Intent? = null
        waitFor {
            // The parser may start more than one activity. The sequence drains nextStartedActivity
            // until it returns null and keeps only the intent for UpgradePlanActivity.
            generateSequence { shadowOf(deepLink).nextStartedActivity }
                .firstOrNull { it.component?.className == UpgradePlanActivity::class.java.name }?.let { started = it }
            started != null
        }
        val controller = Robolectric.buildActivity(UpgradePlanActivity::class.java, started!!).setup()
        // The plan list arrives asynchronously; while addonList is empty, pick would have no
        // position to bind.
        waitFor { controller.get().addonList.isNotEmpty() }
        return controller
    }

    /** Ticks the plan's radio row; the price is asked for it. */
    private fun pick(screen: UpgradePlanActivity, position: Int) {
        val list = screen.binding.planList
        // Builds a row outside any layout pass: createViewHolder with view type 0, then
        // bindViewHolder at the given position, ties the row's radio button to that plan.
        val row = screen.addonAdapter.createViewHolder(list, 0)
        screen.addonAdapter.bindViewHolder(row, position)
        row.itemView.findViewById<AppCompatRadioButton>(my.yes.myyes4g.R.id.rbUpgradePlan)!!.performClick()
        // The price layout becoming visible marks that the price for the ticked plan has been
        // shown.
        waitFor { screen.binding.priceDetailsLayout.visibility == View.VISIBLE }
    }

    private fun pay(screen: UpgradePlanActivity): Intent? {
        // Moves the last click one second back so the screen's click throttle does not swallow
        // this click.
        screen.lastClickTime = SystemClock.elapsedRealtime() - 1000
        screen.binding.payButton.performClick()
        var page: Intent? = null
        // Keeps the first started intent recorded after the click; it is expected to be the
        // payment page.
        waitFor { page = shadowOf(screen).nextStartedActivity; page != null }
        return page
    }

    @Test
    fun upgradeShowsThePriceAndPaidChangesThePlan() {
        val controller = open()
        val screen = controller.get()
        assertEquals(listOf("YES Prepaid 35", "YES Prepaid 50"), screen.addonList.map { (it as AddonPackageInfoList).addonName })
        pick(screen, 0)
        assertEquals("35.00", screen.binding.tvPlanPrice.text.toString())

        // The cbM2u checkbox is ticked before paying in every test here.
        screen.binding.content.cbM2u.performClick()
        val page = pay(screen)!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        // followPage acts on the payment page at the intent's data address by using the button
        // named Pay.
        followPage(page.dataString!!, "Pay")
        // Pausing and resuming stands for returning from the payment page. The test then waits for
        // the screen to finish, so the payment outcome is handled on that return.
        controller.pause().resume()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The new plan is checked on both sides: the stub account's first line and a freshly
        // loaded dashboard.
        assertEquals("YES Prepaid 35", Accounts.find("0189990000").lines[0].planName)
        assertEquals("YES Prepaid 35", dashboardPlan())
    }

    @Test
    fun aDeclinedPaymentKeepsThePlanAndSaysSo() {
        val controller = open()
        val screen = controller.get()
        pick(screen, 1)
        assertEquals("50.00", screen.binding.tvPlanPrice.text.toString())
        screen.binding.content.cbM2u.performClick()
        followPage(pay(screen)!!.dataString!!, "Cancel")
        controller.pause().resume()
        // After Cancel on the page, the screen shows an alert dialog and stays open instead of
        // finishing.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Your payment was declined.", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertFalse(screen.isFinishing)
        assertEquals("YES Prepaid 15", Accounts.find("0189990000").lines[0].planName)
        // its OK closes the screen
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(screen.isFinishing)
    }

    /** A second plan ticked offline has no price yet: pay does not take it to the payment page at the first plan's price. */
    @Test
    fun aPlanTickedOfflineIsNotPaidAtTheEarlierPlansPrice() {
        val screen = open().get()
        pick(screen, 0)
        screen.binding.content.cbM2u.performClick()
        // With the network off, the second plan's price request cannot be answered, so the screen
        // still holds the first plan's price.
        StubbedApp.network(false)
        pick(screen, 1)
        screen.lastClickTime = SystemClock.elapsedRealtime() - 1000
        // Uses the same throttle workaround as pay, inlined because pay would wait for a payment
        // page that must not appear here.
        screen.binding.payButton.performClick()
        // Drains every started intent; none may carry ACTION_VIEW, the action the payment page is
        // opened with.
        assertTrue(generateSequence { shadowOf(screen).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
        // back online, the plan's own price is asked and paid
        StubbedApp.network(true)
        pick(screen, 1)
        // Waits until the price reads 50.00, the second plan's own price, in place of the first
        // plan's 35.00, before paying.
        waitFor { screen.binding.tvPlanPrice.text.toString() == "50.00" }
        assertEquals(Intent.ACTION_VIEW, pay(screen)!!.action)
    }
}

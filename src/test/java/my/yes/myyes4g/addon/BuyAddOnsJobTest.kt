/*
 * Exercises the buy add-ons popup against the stub server's accounts. open signs in, stores the
 * message key, loads the dashboard until the session holds lines, switches to the wanted line and
 * starts the popup, then waits for its preselected add-on and price details. pick binds a row and
 * waits for a new price-details call. buy gets past the click guard and waits for a dialog or a
 * started activity. The tests then check the account's balance and add-ons, the texts in the
 * dialogs and the order of the calls in the server log.
 */
package my.yes.myyes4g.addon

import android.content.DialogInterface
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.addon.BuyAddOnsPopupActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.waitFor
import stubserver.Accounts
import unnamed.EwalletAdapter
import unnamed.SessionManager

/** The buy add-ons popup lists the plan's add-ons and buys one with YES credit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class BuyAddOnsJobTest {
    /** The session's lines come from the dashboard's answer; other tests start without them. */
    @After
    fun forgetLines() {
        // Without this, lines left in the session singleton would let the next test's wait in open
        // pass before its own dashboard answer arrives.
        SessionManager.getInstance().accounts.clear()
    }

    /**
     * Collects every TextView's text under a view, depth first, so a dialog's message and buttons
     * can be matched without knowing their ids.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    /**
     * line defaults to the sign-in id. The already-held test signs in with a non-phone id and
     * switches to a separate number on that account.
     */
    private fun open(id: String, password: String, line: String = id): BuyAddOnsPopupActivity {
        val login = StubbedApp.signIn(id, password)
        // the key the login screen keeps for the purchases' encrypted content
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        // the dashboard's answer lists the lines; the add-on screens read the selected line's type
        SessionManager.getInstance().accounts.clear()
        SessionManager.getInstance().selectYesId(id, false)
        val dashboard = HomeDashboardViewModel()
        dashboard.loadDashboard()
        waitFor { SessionManager.getInstance().accounts.isNotEmpty() }
        // The switch comes only after the accounts list is filled, so the requested line is there
        // to select.
        SessionManager.getInstance().switchAccount(line, false)
        val popup = Robolectric.buildActivity(BuyAddOnsPopupActivity::class.java).setup().get()
        // The popup picks an add-on and fetches its price on start, and both must be present
        // before a test picks or buys.
        waitFor { popup.selectedAddOn != null && popup.priceDetailsResponse != null }
        return popup
    }

    /** Taps the add-on's row in the popup's list. */
    private fun pick(popup: BuyAddOnsPopupActivity, name: String) {
        val list = popup.binding.addOnsRecycler
        val adapter = list.adapter as EwalletAdapter
        val position = adapter.items.indexOfFirst { (it as AddonPackageInfoList).displayAddonName == name }
        // Counting price-details calls before the click lets the wait tell the new request from
        // the one made on start; the enabled button shows that its answer has been applied.
        val asked = StubbedApp.server.log.count { it.endsWith("getPriceDetailsWithEligibleCheck") }
        adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.itemView.performClick()
        waitFor { StubbedApp.server.log.count { it.endsWith("getPriceDetailsWithEligibleCheck") } > asked && popup.binding.buyButton.isEnabled }
    }

    private fun buy(popup: BuyAddOnsPopupActivity) {
        // Moving lastClickTime a second back keeps the click from being taken as a repeat of a
        // recent one.
        popup.lastClickTime = SystemClock.elapsedRealtime() - 1000
        popup.binding.buyButton.performClick()
        // A refusal ends in an AlertDialog and a purchase in a started activity, so the wait
        // covers both outcomes tested here.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog || shadowOf(popup).peekNextStartedActivity() != null }
    }

    /**
     * Assumes the latest dialog is an AlertDialog; the cast throws if it is not.
     */
    private fun dialogText(): List<String> = texts((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView)

    @Test
    fun addOnBoughtWithYesCreditShowsInUsage() {
        val popup = open("0189990000", "Secret123")
        // the prepaid plan's data add-ons, dearest first, the first one picked and paid with YES credit
        val names = (popup.binding.addOnsRecycler.adapter as EwalletAdapter).items.map { (it as AddonPackageInfoList).displayAddonName }
        assertEquals(listOf("Data 15GB", "Social Pass 5GB", "Data 3GB"), names)
        assertTrue(popup.yesCreditSelected)
        assertTrue(popup.binding.cardNumberText.text.toString().endsWith(": RM 5.50"))

        pick(popup, "Data 3GB")
        // Worked numbers: 5.50 credit less this 3.00 leaves the 2.50 checked after the purchase.
        assertEquals("3.00", popup.getTotalAmount())
        buy(popup)
        val line = Accounts.find("0189990000").lines[0]
        assertEquals(2.50, line.balance, 0.001)
        val started = shadowOf(popup).nextStartedActivityForResult
        assertEquals("my.yes.myyes4g.activity.payment.PaymentSuccessActivity", started.intent.component!!.className)
        assertTrue(started.intent.getParcelableExtra<ResponsePaymentSuccess>("payment_success_data")!!.isAddonPurchaseUsingYesCreditSuccess)
        val log = StubbedApp.server.log.toString()
        // The already-purchased check must appear in the log before the purchase call; a missing
        // check gives -1, which falls outside the range and fails the assertion.
        assertTrue(log.indexOf("checkAlreadyPurchasedAddOn") in 0 until log.indexOf("purchaseAddonWithYesCredit"))

        // the dashboard's usage (the add-on usage screen's data) now lists it
        val dashboard = HomeDashboardViewModel()
        // A fresh dashboard load is needed because the one in open ran before the purchase.
        dashboard.loadDashboard()
        waitFor { dashboard.accountDetails.value != null }
        val tonnage = (dashboard.accountDetails.value as ResponseGetDashboardDetails).getYesAccountTonnageDetail()!!
        assertTrue(tonnage.dataList!!.any { it.displayName == "Data 3GB" })
    }

    @Test
    fun tooLittleCreditShowsTheMessageAndBuysNothing() {
        val popup = open("0189990000", "Secret123")
        // With no pick, the preselected add-on is bought, which the message shows to be the 15.00
        // one, more than the 5.50 credit.
        buy(popup)
        assertTrue(dialogText().contains("Your YES credit of RM5.50 is not enough for Data 15GB (RM15.00). Please reload and try again."))
        assertEquals(5.50, Accounts.find("0189990000").lines[0].balance, 0.001)
        assertTrue(Accounts.find("0189990000").lines[0].addOns.isEmpty())
        // its OK closes the popup
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(popup.isFinishing)
    }

    @Test
    fun anAddOnAlreadyHeldIsCheckedBeforeBuying() {
        // The third argument switches to a second number on this account, lines[1], which already
        // holds the picked add-on.
        val popup = open("aina@yes.my", "Passw0rd!", "0181112222")
        pick(popup, "Social Pass 5GB")
        buy(popup)
        assertTrue(dialogText().any { it.startsWith("You already have Social Pass 5GB on this line") })
        // The refusal comes from the already-purchased check, before any purchase call is made, so
        // the 20.00 balance is untouched.
        assertFalse(StubbedApp.server.log.toString().contains("purchaseAddonWithYesCredit"))
        assertEquals(20.00, Accounts.find("aina@yes.my").lines[1].balance, 0.001)
    }
}

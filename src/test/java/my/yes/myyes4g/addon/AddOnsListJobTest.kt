/*
 * Drives the add-on list screen against the stub server. open signs in, stores the login's message
 * key, selects the line and loads the dashboard until the session holds accounts, then starts the
 * list with the buy-now flag and waits for its adapter. The tabs filter the adapter's items by
 * category. A tapped paid row starts the payment type screen for result, while a free one is
 * claimed and goes to the success screen. The paid-by-page test builds the payment screen from
 * that intent, follows the gateway page and hands its result back to the list.
 */
package my.yes.myyes4g.addon

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonListByCategory
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.followPage
import runner.waitFor
import stubserver.Accounts
import stubserver.PayEndpoints
import unnamed.AddonListAdapter
import unnamed.AddonCellViewHolder
import unnamed.SessionManager

/** The add-on list screen (the Buy add-ons shortcut): the plan's add-ons by category; a pick goes on to pay, a free one is claimed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class AddOnsListJobTest {
    /**
     * The session singleton outlives each test, so clearing its accounts stops one test's lines
     * from satisfying the next test's wait in open.
     */
    @After
    fun forgetLines() {
        SessionManager.getInstance().accounts.clear()
    }

    /**
     * The steps run in order: the key and the selected line must be set before the dashboard
     * loads, and the wait on accounts makes sure its answer has arrived before the screen is
     * built.
     */
    private fun open(): AddOnsVerticalActivity {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0189990000", false)
        val dashboard = HomeDashboardViewModel()
        dashboard.loadDashboard()
        waitFor { SessionManager.getInstance().accounts.isNotEmpty() }
        val intent = Intent(MyYes4G.instance, AddOnsVerticalActivity::class.java).putExtra("is_need_to_call_buy_now_api", true)
        val screen = Robolectric.buildActivity(AddOnsVerticalActivity::class.java, intent).setup().get()
        // A non-null adapter is taken as the sign that the add-on list answer has been handled.
        waitFor { screen.addOnsAdapter != null }
        return screen
    }

    /**
     * Reads the adapter's current items, which are those of the selected tab only.
     */
    private fun names(screen: AddOnsVerticalActivity) = screen.addOnsAdapter!!.items.map { it.displayAddonName }

    /**
     * Instead of scrolling the RecyclerView, this creates and binds a fresh view holder at the
     * named item's position, so rows off screen can be tapped too.
     */
    private fun tap(screen: AddOnsVerticalActivity, name: String) {
        val adapter = screen.binding.recyclerAddons.adapter as AddonListAdapter
        val position = adapter.items.indexOfFirst { it.displayAddonName == name }
        val row = adapter.createViewHolder(screen.binding.recyclerAddons, 0) as AddonCellViewHolder
        adapter.bindViewHolder(row, position)
        row.clickView.performClick()
    }

    @Test
    fun addOnsListedByCategoryAndAPickGoesOnToPay() {
        val screen = open()
        val tabs = screen.binding.tabLayout as TabLayout
        assertEquals(listOf("Data", "Voice", "Hotspot"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("Data 15GB", "Social Pass 5GB", "Data 3GB"), names(screen))
        // Selecting the second tab swaps the adapter's items, so names now lists only that
        // category's add-ons.
        tabs.getTabAt(1)!!.select()
        assertEquals(listOf("Free calls 30 min", "Calls 100 min"), names(screen))

        tap(screen, "Calls 100 min")
        // A paid pick starts the payment type screen for result, carrying the add-on as a
        // parcelable and its category's tab name as text.
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals("my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity", started.component!!.className)
        assertEquals("Calls 100 min", started.getParcelableExtra<AddonPackageInfoList>("selected_addon_for_purchase")!!.displayAddonName)
        assertEquals("Voice", started.getStringExtra("selected_type_of_addon"))
    }

    @Test
    fun manyAddOnsAtTheSamePricesAreListedDearestFirst() {
        val screen = open()
        // 32 data add-ons at RM10 and RM20 in turn: enough for the sort to merge runs of equal prices
        val addOns = (1..32).map { AddonPackageInfoList(displayAddonName = "Data pass $it", totalAmount = if (it % 2 == 0) 20.0 else 10.0) }
        // The response is handed straight to the handler, with no server call, and the data tab is
        // then selected by its string.
        screen.handleAddOnsList(ResponseGetAddOnsListDetails(addonListByCategory = listOf(AddonListByCategory("DATA", addOns))))
        screen.selectCategoryTab(screen.getString(R.string.txt_data))
        // Only prices are compared: the 16 even-numbered passes at 20.0 must come before the 16
        // odd ones at 10.0, and the order within a price is left open.
        assertEquals(List(16) { 20.0 } + List(16) { 10.0 }, screen.addOnsAdapter!!.items.map { it.totalAmount })
    }

    @Test
    fun aFreeAddOnIsClaimedWithoutPayment() {
        val screen = open()
        (screen.binding.tabLayout as TabLayout).getTabAt(1)!!.select()
        tap(screen, "Free calls 30 min")
        // The free claim goes through the server before anything starts, so the test waits rather
        // than reading the started activity at once.
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("my.yes.myyes4g.activity.payment.PaymentSuccessActivity", shadowOf(screen).nextStartedActivity.component!!.className)
        val line = Accounts.find("0189990000").lines[0]
        assertTrue(line.addOns.any { it.displayName == "Free calls 30 min" })
        // The balance stays at the account's 5.50, showing that the claim took no credit.
        assertEquals(5.50, line.balance, 0.001)
    }

    @Test
    fun anAddOnPaidByFpxOnThePageIsAddedAndTheScreensClose() {
        val screen = open()
        tap(screen, "Data 3GB")
        val toPayment = shadowOf(screen).nextStartedActivityForResult.intent
        val controller = Robolectric.buildActivity(PaymentTypeSelectionActivity::class.java, toPayment).setup()
        val payment = controller.get()
        payment.binding.layoutPaymentOptions.cbFpx.performClick()
        // The bank list loads after the option is ticked, so the spinner is set only once it is
        // there.
        waitFor { payment.isFpxBankListLoaded }
        payment.binding.layoutPaymentOptions.spinnerBank.setSelection(payment.bankList.indexOfFirst { it.bankName == "Maybank2U" })
        // Advancing the main looper two seconds lets work posted after the bank selection run
        // before Pay is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        payment.binding.layoutPay.performClick()
        var page: String? = null
        // The page opens as a started activity whose data string is its URL, and the lambda stores
        // it so the wait both polls and keeps it.
        waitFor { page = shadowOf(payment).nextStartedActivityForResult?.intent?.dataString; page != null }
        followPage(page!!, "Pay")
        // Pausing and resuming the payment screen acts as the return from the browser, after which
        // it reads the order's status.
        controller.pause().resume()
        // the paid order's status (getPendingPaymentTransactionDetail) closes the payment step, and the list after it
        waitFor { payment.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(payment).resultCode)
        // Robolectric does not pass results between activities built on their own, so the payment
        // screen's OK is delivered to the list by hand.
        shadowOf(screen).receiveResult(toPayment, Activity.RESULT_OK, null)
        assertTrue(screen.isFinishing)
        assertEquals("FPX", PayEndpoints.ORDERS.values.single().method)
        assertTrue(Accounts.find("0189990000").lines[0].addOns.any { it.displayName == "Data 3GB" })
    }
}

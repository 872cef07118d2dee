/*
 * Drives the pay-for-others flow end to end against the stub server. openOption signs in or stays
 * a guest, verifies a receiver by ID number, picks his line from the dialog, chooses an option and
 * returns the intent the screen started. The plans or add-ons screen is built from that intent.
 * payByWallet then carries the chosen item through the payment step and the wallet picker to the
 * wallet page's address. Each purchase test follows that page, pauses and resumes the payment
 * screen, and checks the next screen, the stub's orders and the receiver's balance or add-ons.
 */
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
import my.yes.myyes4g.activity.payforothers.QuickPayAddOnsVerticalActivity
import my.yes.myyes4g.activity.payforothers.QuickPayPaymentTypeSelectionActivity
import my.yes.myyes4g.activity.payforothers.QuickPayReloadPlanVerticalActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.preferences.PrefUtils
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
import runner.clickWallet
import runner.StubbedApp
import runner.find
import stubserver.Accounts
import stubserver.PayEndpoints
import stubserver.PlanUpgradeEndpoints
import stubserver.ReloadEndpoints
import runner.followPage

/** A reload plan or an add-on bought for another customer's prepaid line, found by his ID document. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PayForOthersReloadJobTest {
    /**
     * Polls done through runner.waitFor with the bound 300; the tests assert the awaited state
     * again after each wait.
     */
    private fun waitFor(done: () -> Boolean) = runner.waitFor(300, done = done)

    /**
     * Depth-first search for a view with a click listener: the view itself first, then each child
     * in index order, returning the first hit or null. The add-on test climbs from the text to the
     * whole row and searches down from there, because the text view is not what takes the tap.
     */
    private fun clickable(view: View): View? {
        if (view.hasOnClickListeners()) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) clickable(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun tap(view: View) {
        // Runs the main looper 1.1 seconds of fake time forward first, so delayed main-thread work
        // due in that span has run before the click lands.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        view.performClick()
    }

    /**
     * Gives the list a layout pass, exactly 1000 px wide and up to 2000 px tall, so its rows exist
     * as children before row() searches them.
     */
    private fun laidOut(rv: RecyclerView): RecyclerView {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1000, 2000)
        return rv
    }

    /**
     * Looks only at rows currently bound as children and takes the first whose subtree holds the
     * text. first throws NoSuchElementException when none does, so a missing row fails the test
     * here.
     */
    private fun row(rv: RecyclerView, text: String): View =
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { find(it, text) != null }

    /** Signed in as 0189990000 (or a guest): Aina's MyKad checked, her prepaid line 0181112222 picked, the option continued. */
    private fun openOption(option: String, guest: Boolean = false): Intent {
        // A guest skips both the sign-in and the saved message key; the guest test later checks
        // that its order has no account.
        if (!guest) {
            val login = StubbedApp.signIn("0189990000", "Secret123")
            PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        }
        // setup() takes the screen through create, start and resume, so its views and listeners
        // exist before the taps.
        val screen = Robolectric.buildActivity(QuickPayActivity::class.java).setup().get()
        tap(screen.requireViewById<View>(R.id.qpSelectType))
        // The ID type list opens as a popup window rather than a dialog, so it is reached through
        // the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.requireViewById<View>(R.id.qpTypeMykad).performClick()
        screen.requireViewById<TextView>(R.id.qpInput).text = "900101145678"
        tap(screen.requireViewById<View>(R.id.qpVerify))
        // The receivers dialog with its line list appears only after verification has been
        // answered, hence the wait.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.qpReceivers) != null }
        // Lines are listed masked, so the receiver's line is matched by its masked form rather
        // than by the full number.
        row(laidOut(ShadowDialog.getLatestDialog().requireViewById(R.id.qpReceivers)), "018****222").performClick()
        // Runs the main-thread work the pick queued before the options list is searched.
        shadowOf(Looper.getMainLooper()).idle()
        row(laidOut(screen.requireViewById(R.id.qpOptions)), option).performClick()
        screen.requireViewById<View>(R.id.qpContinue).performClick()
        // Continue starts the option's screen for a result; that intent, with the receiver in its
        // extras, is what the plans or add-ons screen is built from.
        return shadowOf(screen).nextStartedActivityForResult.intent
    }

    private fun openPlans(guest: Boolean = false) = Robolectric.buildActivity(QuickPayReloadPlanVerticalActivity::class.java, openOption("Reload Online", guest)).setup()

    /** RELOAD_30 picked on the receiver's plan list: his payment step, paid by e-wallet Boost; the wallet page's address. */
    private fun payByWallet(guest: Boolean = false): Pair<ActivityController<QuickPayPaymentTypeSelectionActivity>, String?> {
        // RELOAD_50 is waited for as the sign that the plan list arrived. RELOAD_30's text sits
        // inside the row that takes the tap, which is why its parent is clicked.
        val plans = openPlans(guest).get()
        waitFor { find(plans.window.decorView, "RELOAD_50") != null }
        (find(plans.window.decorView, "RELOAD_30")!!.parent as View).performClick()
        // The plans screen starts the payment step for a result, and 30.00 is the total that step
        // must show.
        return payByWallet(shadowOf(plans).nextStartedActivityForResult.intent, "30.00")
    }

    private fun payByWallet(toPay: Intent, total: String): Pair<ActivityController<QuickPayPaymentTypeSelectionActivity>, String?> {
        // Checks that the receiver picked at the start is still carried into the payment step.
        assertEquals("0181112222", toPay.getParcelableExtra<ResponseVerifyYesIdOfReceiver>("receiver_account_details")!!.msisdn)
        val controller = Robolectric.buildActivity(QuickPayPaymentTypeSelectionActivity::class.java, toPay).setup()
        val pay = controller.get()
        // The total fills in once the screen has loaded; the assert below reports both values if
        // it never matched.
        waitFor { pay.binding.textTotal.text.toString() == total }
        assertEquals(total, pay.binding.textTotal.text.toString())
        // Ticking e-wallet starts the wallet picker for a result. The picker is built from that
        // same intent so that its answer can be fed back with receiveResult.
        pay.binding.paymentOptions.checkboxEWallet.performClick()
        val toWallets = shadowOf(pay).nextStartedActivityForResult.intent
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, toWallets).setup().get()
        clickWallet(wallets, "Boost") // the logo takes the tap (MultiTypeRecyclerAdapter's e-wallet row)
        // Hands the picker's result code and data back to the payment screen, standing in for the
        // result that would otherwise be routed between the two activities.
        shadowOf(pay).receiveResult(toWallets, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        tap(pay.binding.layoutPay)
        var page: Intent? = null
        // nextStartedActivity removes each intent it returns, so the loop keeps only the last one
        // read. It stops at the first started activity that carries a data URI, which is the
        // wallet page.
        waitFor { page = shadowOf(pay).nextStartedActivity; page?.dataString != null }
        // The controller is returned with the address so that the caller can pause and resume the
        // same payment screen.
        return controller to page?.dataString
    }

    /**
     * The receiver's prepaid line balance as the stub holds it, read fresh on each call.
     */
    private fun balance() = Accounts.find("0181112222").line("0181112222").balance

    @Test
    fun aReloadPlanBoughtForTheReceiverRaisesHisBalance() {
        // Read before buying, because afterwards the stub's balance must equal this value plus the
        // plan's 30.00.
        val before = balance()
        val (controller, page) = payByWallet()
        followPage(page!!, "Pay")
        // Pausing and resuming stands for leaving the app for the wallet page and coming back; the
        // success screen is awaited only after this step.
        controller.pause().resume()
        var next: Intent? = null
        // Only a started PaymentSuccessActivity ends the wait; any other started screen is read
        // and passed over.
        waitFor { next = shadowOf(controller.get()).nextStartedActivityForResult?.intent; next?.component?.className == PaymentSuccessActivity::class.java.name }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        // single() also proves that the stub recorded exactly one order.
        val order = PayEndpoints.ORDERS.values.single()
        assertEquals("0181112222", order.line.msisdn)
        assertEquals(Accounts.find("0189990000"), order.account) // the payer's order
        assertEquals(before + 30.0, balance(), 0.001)
    }

    @Test
    fun aGuestFromThePreLoginMenuReloadsTheReceiver() {
        val before = balance()
        val (controller, page) = payByWallet(guest = true)
        followPage(page!!, "Pay")
        controller.pause().resume()
        var next: Intent? = null
        waitFor { next = shadowOf(controller.get()).nextStartedActivityForResult?.intent; next?.component?.className == PaymentSuccessActivity::class.java.name }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        // A guest's order carries no account, unlike the signed-in case, where it is the payer's
        // account.
        assertEquals(null, PayEndpoints.ORDERS.values.single().account) // a guest's order
        assertEquals(before + 30.0, balance(), 0.001)
    }

    @Test
    fun anAddOnBoughtForTheReceiverIsHis() {
        // The add-ons screen is built from the same receiver and option flow, with Add-ons as the
        // option.
        val addOns = Robolectric.buildActivity(QuickPayAddOnsVerticalActivity::class.java, openOption("Add-ons")).setup().get()
        waitFor { find(addOns.window.decorView, "Data 15GB") != null }
        var row = find(addOns.window.decorView, "Data 15GB")!!
        // Climbs from the text up to the view that is a direct child of the list, which is the
        // whole row.
        while (row.parent !is RecyclerView) row = row.parent as View
        clickable(row)!!.performClick()
        // The add-on costs 15.00, which payByWallet expects to see as the total.
        val (controller, page) = payByWallet(shadowOf(addOns).nextStartedActivityForResult.intent, "15.00")
        followPage(page!!, "Pay")
        controller.pause().resume()
        var next: Intent? = null
        waitFor { next = shadowOf(controller.get()).nextStartedActivityForResult?.intent; next?.component?.className == PaymentSuccessActivity::class.java.name }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        // The add-on lands on the receiver's line and does not appear on the payer's own first
        // line.
        assertTrue(Accounts.find("0181112222").line("0181112222").addOns.any { it.name == "DATA_15GB" })
        assertTrue(Accounts.find("0189990000").lines[0].addOns.none { it.name == "DATA_15GB" })
    }

    @Test
    fun aSavedCardThatMayPayAtOnceReloadsTheReceiver() {
        // Seeds a saved card for the payer in the stub so that the credit card option has a card
        // to pay with.
        PlanUpgradeEndpoints.CARDS["0189990000"] = PlanUpgradeEndpoints.Card("4111111111111111", "LIM WEI", "12", "2030", "VISA")
        val before = balance()
        val plans = openPlans().get()
        waitFor { find(plans.window.decorView, "RELOAD_50") != null }
        (find(plans.window.decorView, "RELOAD_30")!!.parent as View).performClick()
        val pay = Robolectric.buildActivity(QuickPayPaymentTypeSelectionActivity::class.java, shadowOf(plans).nextStartedActivityForResult.intent).setup().get()
        waitFor { pay.binding.textTotal.text.toString() == "30.00" }
        pay.binding.paymentOptions.checkboxCreditCard.performClick()
        // Waits for the screen to hold the card fetched for the payer before paying.
        waitFor { pay.creditCard != null }
        tap(pay.binding.layoutPay)
        var next: Intent? = null
        // Here the success screen follows the pay tap directly, with no wallet page and no pause
        // or resume in between.
        waitFor { next = shadowOf(pay).nextStartedActivityForResult?.intent; next?.component?.className == PaymentSuccessActivity::class.java.name }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        assertEquals(before + 30.0, balance(), 0.001)
    }

    @Test
    fun aCancelledPaymentShowsTheFailedScreenAndLeavesHisBalance() {
        val before = balance()
        val (controller, page) = payByWallet()
        followPage(page!!, "Cancel")
        controller.pause().resume()
        var next: Intent? = null
        // The failed screen is started plainly, not for a result, so nextStartedActivity is the
        // one read here.
        waitFor { next = shadowOf(controller.get()).nextStartedActivity; next?.component?.className == PaymentFailedActivity::class.java.name }
        assertEquals(PaymentFailedActivity::class.java.name, next!!.component!!.className)
        assertEquals(before, balance(), 0.001)
    }

    @Test
    fun aTurnedPlanListShowsEachPlanOnce() {
        val controller = openPlans()
        waitFor { find(controller.get().window.decorView, "RELOAD_50") != null }
        controller.recreate() // e.g. the phone turned: the kept view model hands its list back and the list is fetched again
        // Counts again on each call, so both the wait and the assert see the current views.
        val shown = { count(controller.get().window.decorView, "RELOAD_50") }
        // Gives a second copy time to appear within the bound 40; if one does, the count below is
        // above 1 and the test fails.
        runner.waitFor(40) { shown() > 1 }
        assertEquals(1, shown())
    }

    /**
     * Counts every TextView in the tree whose text equals text exactly, the view itself plus all
     * descendants; a partial match counts nothing.
     */
    private fun count(view: View, text: String): Int =
        (if (view is TextView && view.text.toString() == text) 1 else 0) +
            (if (view is ViewGroup) (0 until view.childCount).sumOf { count(view.getChildAt(it), text) } else 0)

    @Test
    fun aReceiverReloadedTodayIsAskedFirstAndCancelCloses() {
        // Records a 10.00 reload on the receiver's line for today, so the plans screen opens with
        // the already-reloaded question.
        ReloadEndpoints.recordReload(Accounts.find("0181112222").line("0181112222"), 10.0)
        val plans = openPlans().get()
        // The question dialog is awaited through its No thanks button.
        waitFor { ShadowDialog.getLatestDialog()?.let { find(it.window!!.decorView, "No thanks") } != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(find(dialog.window!!.decorView, "This number was already reloaded with RM10.00 today. Do you want to reload again?"))
        find(dialog.window!!.decorView, "No thanks")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(plans.isFinishing)
        // No plan row was ever shown behind the question.
        assertEquals(null, find(plans.window.decorView, "RELOAD_50"))
    }
}

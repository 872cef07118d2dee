/*
 * Pays the RELOAD_30 plan through the payment type screen against the stub server and checks each
 * way the external page can end. openPaymentFor30 signs in, selects the account, picks the plan in
 * the plan list and builds the payment screen from the intent the list started. payReload30 then
 * picks an e-wallet through the wallets popup and taps pay until a view intent with the page's
 * address is recorded. The tests follow that page with Pay or Cancel, or not at all, and pause and
 * resume the payment screen as a return from the browser. They then check what the screen started
 * or returned, along with the stub's single order and the line's balance.
 */
package my.yes.myyes4g.payment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import runner.clickWallet
import runner.StubbedApp
import runner.find
import runner.waitFor
import stubserver.Accounts
import stubserver.PayEndpoints
import unnamed.SessionManager
import runner.followPage

/** A reload plan paid by e-wallet through the payment step; the wallet's page pays or cancels. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ReloadPaymentJobTest {
    /** Signed in as the prepaid line; the payment step as the plan list starts it for RELOAD_30. */
    private fun openPaymentFor30(): ActivityController<PaymentTypeSelectionActivity> {
        // Signs in and saves the message key, as the other payment tests do, before any screen is
        // built.
        val login = StubbedApp.signIn("0189990000", "Secret123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0189990000", false)
        val plans = Robolectric.buildActivity(ReloadPlanVerticalActivity::class.java).setup().get()
        // Plans load asynchronously, so the wait ends once a view shows the RELOAD_30 text.
        waitFor { find(plans.window.decorView, "RELOAD_30") != null }
        (find(plans.window.decorView, "RELOAD_30")!!.parent as View).performClick()
        val toPayment = shadowOf(plans).nextStartedActivityForResult.intent
        // The payment screen is built from the intent the plan row recorded.
        return Robolectric.buildActivity(PaymentTypeSelectionActivity::class.java, toPayment).setup()
    }

    /** From the plan list to the wallet's page: RELOAD_30, e-wallet Boost, pay; the page's address. */
    private fun payReload30(): Pair<ActivityController<PaymentTypeSelectionActivity>, String> {
        val controller = openPaymentFor30()
        val payment = controller.get()
        // Checking the e-wallet option starts the wallets popup for a result instead of choosing a
        // wallet inline.
        payment.binding.layoutPaymentOptions.cbEwallet.performClick()
        val toWallets = shadowOf(payment).nextStartedActivityForResult.intent
        assertEquals(WalletsTypesPopupActivity::class.java.name, toWallets.component!!.className)
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, toWallets).setup().get()
        clickWallet(wallets, "Boost") // the logo takes the tap (MultiTypeRecyclerAdapter's e-wallet row)
        assertTrue((((wallets.binding.thirdView as androidx.recyclerview.widget.RecyclerView).adapter as unnamed.MultiTypeRecyclerAdapter).items as List<*>)
            .none { (it as my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet).eWalletMethodName == "GrabPay" }) // not a pay-direct wallet (the rows show logos only)
        // Handing the popup's result back sets the payment screen's selected wallet, which is
        // checked by its method code.
        shadowOf(payment).receiveResult(toWallets, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        assertEquals("BOOST", payment.selectedWallet!!.eWalletMethodCode)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // a second tap is let through after a pause
        payment.binding.layoutPay.performClick()
        var page: Intent? = null
        // Polls until a start is recorded after the pay click.
        waitFor { page = shadowOf(payment).nextStartedActivityForResult?.intent; page != null }
        // The page is opened with a view intent, so its address is read from the intent's data.
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        return controller to page!!.dataString!!
    }

    @Test
    fun reloadPaidByEwalletRaisesTheBalanceAndShowsSuccess() {
        val (controller, page) = payReload30()
        // Paying on the page settles the order on the stub server.
        followPage(page, "Pay")
        // Pause and resume stand in for coming back from the browser; only then is the next screen
        // awaited.
        controller.pause().resume()
        val payment = controller.get()
        var next: Intent? = null
        waitFor { next = shadowOf(payment).nextStartedActivityForResult?.intent; next != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        val paid = next!!.getParcelableExtra<ResponsePaymentSuccess>("payment_success_data")!!
        assertEquals("Success", paid.transactionStatus)
        // The line holds 5.50 before paying, as the cancelled test shows, so the reload of 30
        // gives 35.50.
        assertEquals(35.50, Accounts.find("0189990000").lines[0].balance, 0.001)
        // the success screen lists the order, and its button closes the payment step with RESULT_OK
        val success = Robolectric.buildActivity(PaymentSuccessActivity::class.java, next).setup().get()
        assertTrue(find(success.window.decorView, paid.orderId) != null)
        success.binding.backButton.performClick()
        // The success screen's result goes back to the payment screen, which must then be
        // finishing with RESULT_OK.
        shadowOf(payment).receiveResult(next, shadowOf(success).resultCode, shadowOf(success).resultIntent)
        assertTrue(payment.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(payment).resultCode)
    }

    @Test
    fun aCancelledWalletPaymentShowsTheFailedScreenAndLeavesTheBalance() {
        val (controller, page) = payReload30()
        followPage(page, "Cancel")
        controller.pause().resume()
        var next: Intent? = null
        waitFor { next = shadowOf(controller.get()).nextStartedActivityForResult?.intent; next != null }
        assertEquals(PaymentFailedActivity::class.java.name, next!!.component!!.className)
        // The failed screen is given the YES ID the wallet payment was for.
        assertEquals("0189990000", next!!.getStringExtra("wallet_payment_yes_id"))
        // Cancelled, so the balance stays at 5.50.
        assertEquals(5.50, Accounts.find("0189990000").lines[0].balance, 0.001)
        val order = PayEndpoints.ORDERS.values.single()
        assertEquals("FAILED", order.status)
        // the page cannot pay the order afterwards
        followPage(page, "Pay")
        assertEquals("FAILED", order.status)
    }

    @Test
    fun comingBackBeforeTheWalletPageIsDoneShowsTheStatusAndStaysOnThePaymentStep() {
        val (controller, _) = payReload30()
        // Resuming without following the page leaves the order unpaid.
        controller.pause().resume()
        val payment = controller.get()
        // Searches every dialog shown so far, not only the latest one, for the still-processing
        // message.
        val shown = { org.robolectric.shadows.ShadowDialog.getShownDialogs().any { find(it.window!!.decorView, "Your payment is still being processed.") != null } }
        waitFor(done = shown)
        assertTrue(shown())
        // No next screen is started while the order is pending.
        assertTrue(shadowOf(payment).nextStartedActivityForResult == null)
        assertTrue(!payment.isFinishing)
        assertEquals("PENDING", PayEndpoints.ORDERS.values.single().status)
    }

    @Test
    fun aMaybank2uPaymentOnTheDynamicPageClosesThePaymentStep() {
        val controller = openPaymentFor30()
        val payment = controller.get()
        payment.binding.layoutPaymentOptions.cbM2u.performClick()
        // The bank option opens no wallet popup; two seconds of idling let the pay tap through.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        payment.binding.layoutPay.performClick()
        val page = shadowOf(payment).nextStartedActivityForResult.intent.dataString!!
        // The page address points at the stub server's dynamic payment path, with its parameters
        // in the query.
        assertTrue(page.startsWith(StubbedApp.server.url("/mobileapp/dynamicPayment?params=")))
        followPage(page, "Pay")
        controller.pause().resume()
        // Here the wait is for the payment screen to finish with RESULT_OK, not for a started
        // screen.
        waitFor { payment.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(payment).resultCode)
        assertEquals("M2U", PayEndpoints.ORDERS.values.single().method)
        // The order records the bank method, and the balance rises from 5.50 to 35.50, as with the
        // e-wallet.
        assertEquals(35.50, Accounts.find("0189990000").lines[0].balance, 0.001)
    }
}

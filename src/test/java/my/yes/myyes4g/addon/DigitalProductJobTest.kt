/*
 * Tests the digital product purchase end to end against the stub server: the products screen, its
 * payment type screen, the e-wallet picker, the gateway page and the success screen.
 * payFirstProduct chains these activities by hand, building each from the intent the previous one
 * started for result and passing the picker's result back. It returns the payment controller and
 * the page URL, so each test can follow Pay or Cancel and then resume the screen to see the
 * outcome. Two more tests drive the repository's token handling directly, and the stub's token and
 * network switches are reset in finally blocks.
 */
package my.yes.myyes4g.addon

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.digitalproducts.DigitalProductAddOnsActivity
import my.yes.myyes4g.activity.digitalproducts.DigitalProductPaymentTypeSelectionActivity
import my.yes.myyes4g.activity.digitalproducts.primaryCard
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.repository.CheckPurchaseCycleCallback
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.dpms.checkpurchasecycle.ResponseCheckPurchaseCycle
import my.yes.myyes4g.webservices.request.dpms.checkpurchasecycle.RequestCheckPurchaseCycle
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.clickWallet
import runner.StubbedApp
import runner.find
import runner.waitFor
import stubserver.Accounts
import stubserver.DigitalProductEndpoints
import stubserver.StartEndpoints
import unnamed.PurchaseCallback
import unnamed.SessionManager
import runner.followPage

/** A digital product bought through its payment type screen (e-wallet, the gateway's page) is subscribed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class DigitalProductJobTest {
    /**
     * The session singleton keeps its accounts across tests, so they are cleared after each one.
     */
    @After
    fun forgetLines() {
        SessionManager.getInstance().accounts.clear()
    }

    /**
     * No dashboard load is made here. The screen counts as ready once the product's title appears
     * anywhere in its views.
     */
    private fun products(): DigitalProductAddOnsActivity {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0189990000", false)
        val screen = Robolectric.buildActivity(DigitalProductAddOnsActivity::class.java).setup().get()
        waitFor { find(screen.window.decorView, "sooka Premium") != null }
        return screen
    }

    private fun buy(screen: DigitalProductAddOnsActivity) {
        // Setting lastClickTime a second back keeps the tap from being dropped as a repeat.
        screen.lastClickTime = SystemClock.elapsedRealtime() - 1000
        screen.binding.primaryCard.performClick()
    }

    /** From the products to the gateway's page: the first product, the payment type screen, e-wallet Boost, pay. */
    private fun payFirstProduct(): Pair<ActivityController<DigitalProductPaymentTypeSelectionActivity>, String> {
        val screen = products()
        // The first product is selected on start, and its 9.90 cost is what the success screen
        // later shows as RM 9.90.
        assertEquals("9.90", screen.selectedProduct.sookaAddonCost)
        buy(screen)
        var toPayment: Intent? = null
        // The assignment inside the lambda both polls for the started intent and keeps it.
        waitFor { toPayment = shadowOf(screen).nextStartedActivityForResult?.intent; toPayment != null }
        val controller = Robolectric.buildActivity(DigitalProductPaymentTypeSelectionActivity::class.java, toPayment).setup()
        val payment = controller.get()
        assertEquals("SOOKA_PLUS", payment.binding.textCategory.text.toString())
        payment.binding.paymentContent.cbEwallet.performClick()
        // Ticking the e-wallet option starts the picker at once, so its intent is read without a
        // wait.
        val toWallets = shadowOf(payment).nextStartedActivityForResult.intent
        assertEquals(WalletsTypesPopupActivity::class.java.name, toWallets.component!!.className)
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, toWallets).setup().get()
        clickWallet(wallets, "Boost") // the logo takes the tap (MultiTypeRecyclerAdapter's e-wallet row)
        // Robolectric does not deliver results between activities built on their own, so the
        // picker's result code and intent are passed to the payment screen by hand.
        shadowOf(payment).receiveResult(toWallets, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        payment.lastClickTime = SystemClock.elapsedRealtime() - 1000
        payment.binding.btnConfirm.performClick()
        var page: Intent? = null
        waitFor { page = shadowOf(payment).nextStartedActivityForResult?.intent; page != null }
        // The gateway page leaves the app as an ACTION_VIEW intent, and its data string is the URL
        // that tests follow.
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        return controller to page!!.dataString!!
    }

    /**
     * Waits for an AlertDialog to be showing, then returns the text of its standard message view.
     */
    private fun shownMessage(): String {
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    @Test
    fun aProductPaidOnTheGatewayIsSubscribed() {
        val (controller, page) = payFirstProduct()
        followPage(page, "Pay")
        // Returning to the payment screen after the page makes it look at the order, which starts
        // the success screen once the order is paid.
        controller.pause().resume()
        val payment = controller.get()
        var next: Intent? = null
        waitFor { next = shadowOf(payment).nextStartedActivityForResult?.intent; next != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        val paid = next!!.getParcelableExtra<ResponsePaymentSuccess>("payment_success_data")!!
        assertEquals("RM 9.90", paid.displayTotalPayment)
        assertEquals("Boost", paid.paymentType)
        // the line holds the product (its data among the add-ons), and buying it again is refused
        val held = Accounts.find("0189990000").lines[0].addOns.single { it.name == "SOOKA_PLUS_30" }
        assertEquals("sooka Plus", held.displayName)
        assertEquals(5.0, held.total, 0.001)
        val again = products()
        // Drains the activities started while the second screen was set up, so the check below
        // sees only what the second buy starts.
        while (shadowOf(again).nextStartedActivity != null) continue
        buy(again)
        assertEquals("You have already subscribed to sooka Plus for this cycle.", shownMessage())
        // generateSequence stops at the first null, so this reads every activity left in the
        // queue.
        assertTrue(generateSequence { shadowOf(again).nextStartedActivity }
            .none { it.component?.className == DigitalProductPaymentTypeSelectionActivity::class.java.name })
    }

    @Test
    fun aCancelledPaymentSaysSoAndSubscribesNothing() {
        val (controller, page) = payFirstProduct()
        // Cancel leaves the order unpaid, so on resume the screen shows the processing message and
        // starts no success screen.
        followPage(page, "Cancel")
        controller.pause().resume()
        assertEquals(controller.get().getString(my.yes.myyes4g.R.string.order_processing_dialog_message), shownMessage())
        assertTrue(Accounts.find("0189990000").lines[0].addOns.none { it.name == "SOOKA_PLUS_30" })
        assertEquals(null, shadowOf(controller.get()).nextStartedActivityForResult)
    }

    @Test
    fun thePaymentTypeScreenAsksForAMethodFirst() {
        val screen = products()
        buy(screen)
        var toPayment: Intent? = null
        waitFor { toPayment = shadowOf(screen).nextStartedActivityForResult?.intent; toPayment != null }
        val payment = Robolectric.buildActivity(DigitalProductPaymentTypeSelectionActivity::class.java, toPayment).setup().get()
        payment.lastClickTime = SystemClock.elapsedRealtime() - 1000
        // No payment method was ticked, so confirming only shows a message and leaves the result
        // as cancelled.
        payment.binding.btnConfirm.performClick()
        assertEquals(payment.getString(2131886408), shownMessage())
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).resultCode)
    }

    /** A voucher assignment whose token the server keeps refusing: the token is fetched again retry_count times, then the refusal is reported. */
    @Test
    fun aVoucherWhoseTokenStaysRefusedEndsWithTheRefusalAfterTheRetries() {
        products()
        // The start stores the server's retry count under retry_count, and the assignment below
        // reads it from there.
        PrefUtils.saveInt(MyYes4G.instance, StartEndpoints.apiRetryCount, "retry_count") // as the start keeps the server status's count
        // tokenRejected is a static switch on the stub server, so the finally turns it off even
        // when the wait fails.
        DigitalProductEndpoints.tokenRejected = true
        var refusal: ResponseErrorBody? = null
        try {
            // Only onError is overridden, and it records the final refusal for the wait.
            MyYes4G.instance.dpmsRepository.assignVoucherCode("SK100001", "2026-12-18 10:00:00", "SOOKA_PLUS", object : unnamed.ResultCallback {
                override fun onError(errorBody: ResponseErrorBody) {
                    refusal = errorBody
                }
            })
            waitFor(600) { refusal != null }
        } finally {
            DigitalProductEndpoints.tokenRejected = false
        }
        assertEquals("Invalid Authorization format", refusal?.displayErrorMessage)
        // The first call plus one per retry: a count of 3 gives 4 assignVoucherCode calls.
        assertEquals(StartEndpoints.apiRetryCount + 1, StubbedApp.server.log.count { it.endsWith("/assignVoucherCode") })
    }

    /** A lapsed token that can't be fetched again (the network gone): the purchase cycle check ends with the generic error. */
    @Test
    fun aTokenThatCannotBeFetchedAgainEndsTheCheckWithTheGenericError() {
        // Only the screen's view model is used. loading is set first so the test can see the error
        // path clear it.
        val model = products().digitalProductAddOnsViewModel
        model.loading.set(true)
        // A 401 answer whose body reports an expired token, built locally instead of received.
        val lapsed = Response.error<ResponseCheckPurchaseCycle>(401,
            """{"exp":"token expired"}""".toResponseBody("application/json".toMediaType()))
        // With the network off, fetching the token again fails, which is the path under test; the
        // finally turns the network back on for later tests.
        StubbedApp.network(false)
        try {
            // The callback is driven directly, given a real call for the request and the built
            // 401, as Retrofit would pass them.
            CheckPurchaseCycleCallback(MyYes4G.instance.dpmsRepository, PurchaseCallback(model, 0), "SOOKA_PLUS")
                .onResponse(MyYes4G.instance.dpmsApi.checkPurchaseCycle("", RequestCheckPurchaseCycle()), lapsed)
            waitFor { model.errorBody.value != null }
        } finally {
            StubbedApp.network(true)
        }
        assertEquals(false, model.loading.value)
        assertEquals(MyYes4G.instance.getString(my.yes.myyes4g.R.string.alert_something_wentwrong),
            (model.errorBody.value as ResponseErrorBody).displayErrorMessage)
    }
}

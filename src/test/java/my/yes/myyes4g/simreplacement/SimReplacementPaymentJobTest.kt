/*
 * Pays for a SIM replacement order by e-wallet. The test signs in, creates the order through the
 * repository, opens the payment screen with the order and its request, picks Boost in the wallet
 * popup, then pays on the stub wallet's web page. After the screen resumes, it starts the payment
 * success screen. The stub server's records then show the charge as one order of 16.20, the
 * replacement order as paid and the line's credit left unchanged.
 */
package my.yes.myyes4g.simreplacement

import android.content.Intent
import android.os.Looper
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementPaymentActivity
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.clickWallet
import runner.StubbedApp
import runner.find
import runner.followPage
import runner.waitFor
import stubserver.Accounts
import stubserver.PayEndpoints
import stubserver.SimReplacementEndpoints
import unnamed.ResultCallback
import unnamed.SessionManager

/** The SIM replacement's payment step: the order's charge paid by e-wallet on the wallet's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SimReplacementPaymentJobTest {
    @Test
    fun theReplacementSimIsPaidByEwalletAndTheSuccessShows() {
        // The message key from the sign-in answer is saved in preferences before any further calls
        // are made.
        val login = StubbedApp.signIn("0189990000", "Secret123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0189990000", false)
        // the order as the delivery address step creates it
        val request = CreateOrderForSimReplacement(yesId = "0189990000", address = "12 Jalan Kenari 3", city = "Shah Alam",
            state = "Selangor", postalCode = "40000", securityId = "A12345678", securityType = "PASSPORT")
        var order: ResponseCreateOrder? = null
        // Only success is overridden, so if the order fails, order stays null and waitFor is left
        // to run out.
        MyYes4G.instance.mobileSelfCareRepository.submitSimReplacementOrder(request, object : ResultCallback {
            override fun success(obj: Any?) { order = obj as ResponseCreateOrder }
        })
        waitFor { order != null }
        val controller = Robolectric.buildActivity(SimReplacementPaymentActivity::class.java,
            Intent(MyYes4G.instance, SimReplacementPaymentActivity::class.java)
                .putExtra("sim_replacement_order_details", order)
                .putExtra("sim_replacement_create_order_request", request)).setup()
        val payment = controller.get()
        // The total of 16.20 is shown in two views, the whole ringgit as 16 and the decimals as
        // .20.
        assertEquals("16", payment.binding.totalAmount.text.toString())
        assertEquals(".20", payment.binding.totalDecimal.text.toString())

        payment.binding.ewalletRadio.performClick()
        // The e-wallet radio starts the wallet popup for a result, and the popup's choice is
        // handed back with receiveResult.
        val toWallets = shadowOf(payment).nextStartedActivityForResult.intent
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, toWallets).setup().get()
        clickWallet(wallets, "Boost") // the logo takes the tap (MultiTypeRecyclerAdapter's e-wallet row)
        shadowOf(payment).receiveResult(toWallets, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        payment.binding.payButton.performClick()
        var page: Intent? = null
        // Waits up to 300 tries for an ACTION_VIEW intent, the wallet's payment page, and skips
        // any other started intent.
        waitFor(tries = 300) { page = shadowOf(payment).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; page != null }

        // followPage opens the page's address and taps its Pay button on the stub server.
        followPage(page!!.dataString!!, "Pay")
        // Pause and resume stand for coming back from the wallet's page; after that, the screen
        // starts the success screen for a result.
        controller.pause().resume()
        var next: Intent? = null
        waitFor(tries = 300) { next = shadowOf(payment).nextStartedActivityForResult?.intent?.takeIf { it.component != null }; next != null }
        assertEquals(PaymentSuccessActivity::class.java.name, next!!.component!!.className)
        val paid = next!!.getParcelableExtra<ResponsePaymentSuccess>("payment_success_data")!!
        assertEquals("Success", paid.transactionStatus)
        // The payment stub holds exactly one order, and single() would throw if there were none or
        // more than one.
        assertEquals(16.20, PayEndpoints.ORDERS.values.single().amount, 0.001)
        assertEquals("PAID", SimReplacementEndpoints.ORDERS.single().status)
        assertEquals(5.50, Accounts.find("0189990000").lines[0].balance, 0.001) // not charged to the credit
        val success = Robolectric.buildActivity(PaymentSuccessActivity::class.java, next).setup().get()
        // The success screen shows the paid order's id.
        assertTrue(find(success.window.decorView, paid.orderId) != null)
    }
}

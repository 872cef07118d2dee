package my.yes.myyes4g.iycp

import android.content.Intent
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.activity.shop.IncreaseYesCreditPopupActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.clickText
import runner.followPage
import runner.waitFor
import stubserver.Accounts
import unnamed.SessionManager
import unnamed.cbEwallet
import unnamed.cbInternetBanking
import unnamed.spinnerBanks

/** The YES credit popup (nothing in the app starts it): a reload plan paid by FPX on the payment page raises the line's credit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class IncreaseYesCreditPopupJobTest {
    /** Signed in as Aina on 0181112222, the popup opened and its plans listed. */
    private fun open(): ActivityController<IncreaseYesCreditPopupActivity> {
        val login = StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0181112222", false)
        val controller = Robolectric.buildActivity(IncreaseYesCreditPopupActivity::class.java).setup()
        waitFor { controller.get().selectedReloadPlan != null }
        return controller
    }

    /** Purchase now, then the payment page's Pay: the popup closes. */
    private fun purchaseOnThePage(controller: ActivityController<IncreaseYesCreditPopupActivity>) {
        val popup = controller.get()
        clickText(popup, "Purchase now")
        var page: Intent? = null
        waitFor { page = shadowOf(popup).nextStartedActivity; page?.dataString != null }
        followPage(page!!.dataString!!, "Pay")
        controller.pause().resume()
        waitFor { popup.isFinishing }
    }

    @Test
    fun aPlanPaidByFpxRaisesTheCredit() {
        val controller = open()
        val popup = controller.get()
        // the plans arrive dearest first, and the first is picked
        assertEquals("RELOAD_50", popup.selectedReloadPlan!!.name)
        clickText(popup, "10")
        assertEquals("RELOAD_10", popup.selectedReloadPlan!!.name)
        assertEquals("10.00", popup.binding.tvTotalAmount.text.toString())
        popup.binding.layoutPaymentOptions.cbInternetBanking.performClick()
        waitFor { popup.fpxBanksList.size > 1 }
        popup.binding.layoutPaymentOptions.spinnerBanks.spinnerView.setSelection(1)
        waitFor { popup.selectedFPX != null }
        purchaseOnThePage(controller)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(popup).resultCode)
        assertEquals(30.0, Accounts.find("aina@yes.my").line("0181112222").balance, 0.001)
    }

    /** By e-wallet: the wallets popup hands its list back, the popup shows it, and Boost pays the reload on the wallet's page. */
    @Test
    fun aPlanPaidByEwalletRaisesTheCredit() {
        val controller = open()
        val popup = controller.get()
        clickText(popup, "10")
        popup.binding.layoutPaymentOptions.cbEwallet.performClick()
        val asked = shadowOf(popup).nextStartedActivityForResult.intent
        val wallets = Robolectric.buildActivity(WalletsTypesPopupActivity::class.java, asked).setup().get()
        waitFor { wallets.isFinishing }
        shadowOf(popup).receiveResult(asked, shadowOf(wallets).resultCode, shadowOf(wallets).resultIntent)
        clickText(popup, "Boost")
        purchaseOnThePage(controller)
        assertEquals(30.0, Accounts.find("aina@yes.my").line("0181112222").balance, 0.001)
    }
}

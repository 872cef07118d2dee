package my.yes.myyes4g.rewards

import android.os.Looper
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import stubserver.Accounts
import stubserver.RewardsEndpoints
import unnamed.ResultCallback
import unnamed.SessionManager

/** Spending the rewards balance on a reload: the balance goes down and the line's credit up; a short balance is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RewardsSpendingTest {
    /** Reloads the signed-in prepaid line with rewards; the server's refusal, or null when it was done. */
    private fun reload(amount: String): ResponseErrorBody? {
        var done = false
        var refusal: ResponseErrorBody? = null
        MyYes4G.instance.mobileSelfCareRepository.purchaseReloadWithRewards("RM$amount Reload", amount, object : ResultCallback {
            override fun success(obj: Any?) { done = true }
            override fun onError(errorBody: ResponseErrorBody) { refusal = errorBody; done = true }
        })
        val end = System.currentTimeMillis() + 10000
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return refusal
    }

    @Test
    fun reloadWithRewardsMovesTheAmountAndAShortBalanceIsRefused() {
        val login = StubbedApp.signIn("0189990000", "Secret123")
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId("0189990000", false)
        val account = Accounts.find("0189990000")
        val line = account.line("0189990000")
        val credit = line.balance
        assertEquals(7.0, RewardsEndpoints.balance(account), 0.001)

        assertNull(reload("5.00"))
        assertEquals(2.0, RewardsEndpoints.balance(account), 0.001)
        assertEquals(credit + 5, line.balance, 0.001)

        assertEquals("Your rewards balance is not enough for this purchase.", reload("5.00")!!.displayErrorMessage)
        assertEquals(2.0, RewardsEndpoints.balance(account), 0.001)
        assertEquals(credit + 5, line.balance, 0.001)
    }
}

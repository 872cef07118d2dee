package my.yes.myyes4g.rewards

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.fragment.referralsandrewards.RewardsWalletFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp

/**
 * Job 57: the dashboard's Rewards tab shows the account's rewards balance and entries; History opens the history.
 * Job 58: Redeem Now lists the ways to spend the rewards; Reload opens the reload plans.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RewardsWalletJobTest {
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Logs in through the login screen, opens the Rewards tab and waits for the wallet's answer. */
    private fun walletAfterLogin(id: String, password: String): RewardsWalletFragment {
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = id
        login.findViewById<TextView>(R.id.etPassword)!!.text = password
        settle(500)
        login.findViewById<View>(R.id.layoutLogin)!!.performClick()
        var started: Intent? = null
        val end = System.currentTimeMillis() + 10000
        while (started == null && System.currentTimeMillis() < end) {
            settle(20)
            started = shadowOf(login).nextStartedActivity
        }
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, started).setup().visible().get()
        settle(500)
        dashboard.findViewById<View>(R.id.tab_rewards)!!.performClick()
        settle(200)
        val wallet = dashboard.supportFragmentManager.findFragmentByTag("tag_rewards_fragment") as RewardsWalletFragment
        val shown = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < shown && wallet.rewardsDetails.value.rewardBalance.isNullOrEmpty()) settle(50)
        settle(300)
        return wallet
    }

    @Test
    fun job57_rewardsTabShowsBalanceAndEntries() {
        val wallet = walletAfterLogin("0189990000", "Secret123")
        val texts = AppRunner.screenTexts(wallet.requireView()).map { it.substringAfter(": ") }
        // 10 + 5 collected less 8 redeemed (the cancelled 5 counts for nothing)
        assertTrue(texts.toString(), texts.containsAll(listOf("RM", "7", ".00", "Ahmad Faiz", "RM 10.00")))
        assertEquals(listOf("Ahmad Faiz", "Siti Noor"), wallet.rewardsDetails.value.allRewardsDetails.map { it.name })
        assertTrue(wallet.rewardsDetails.value.redeemEnable)
        assertTrue(AppRunner.clickText(wallet.requireView(), "History"))
        assertEquals(MyRewardsSeeHistoryActivity::class.java.name, shadowOf(wallet.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun job58_redeemListsTheOptionsAndReloadOpensThePlans() {
        val wallet = walletAfterLogin("0189990000", "Secret123")
        assertTrue(AppRunner.clickText(wallet.requireView(), "Redeem Now"))
        val started = shadowOf(wallet.requireActivity()).nextStartedActivity
        assertEquals(RewardsRedeemActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("is_cash_out_enabled_from_server", false))
        val redeem = Robolectric.buildActivity(RewardsRedeemActivity::class.java, started).setup().visible().get()
        settle(500)
        val options = AppRunner.screenTexts(redeem.window.decorView).map { it.substringAfter(": ") }
        assertEquals(listOf("Reload", "Buy Add-on", "Cash Out"), options.filter { it in listOf("Reload", "Buy Add-on", "Pay Bill", "Cash Out") })
        // The redeem steps run once the phone-state permission is granted (the runner grants it too)
        shadowOf(redeem.application).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        assertTrue(AppRunner.clickText(redeem.window.decorView, "Reload"))
        settle(200)
        assertEquals(ReloadPlanVerticalActivity::class.java.name, shadowOf(redeem).nextStartedActivity.component!!.className)
    }
}

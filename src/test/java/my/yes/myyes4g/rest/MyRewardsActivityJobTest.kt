/*
 * Checks the rewards screen and the rewards walkthrough against data from the stub server and from
 * the shared server status. settle lets real time pass while moving the main looper on, because
 * the screen loads its data off the main thread and posts the results back. The rewards test first
 * signs in through the dashboard, then waits up to fifteen seconds for the balance before reading
 * anything. The walkthrough test writes two pages into AppConfig.serverStatus before the activity
 * is built, so the pages it shows come from that list.
 */
package my.yes.myyes4g.rest

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.MyRewardsActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.RewardsWalkThroughActivity
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.dashboard.dashboardAfterLogin
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.RrRewardsInfo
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
import unnamed.AppConfig

/**
 * The other version's My Rewards screen: the stub server's rewards balance and referees, History with the wallet's
 * total, Redeem; and its rewards walkthrough: the server status's pages, Next through them, the last one closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class MyRewardsActivityJobTest {
    /**
     * Runs for the given wall time in 20 ms sleeps, each followed by a 50 ms advance of the main
     * looper, so looper time runs ahead of real time; 300 ms is about 15 rounds.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun myRewardsShowsTheBalanceAndRefereesAndOpensHistoryAndRedeem() {
        dashboardAfterLogin("0189990000", "Secret123")
        // Lets work started by the dashboard sign-in finish before the rewards screen is built.
        settle(300)
        val screen = Robolectric.buildActivity(MyRewardsActivity::class.java, Intent(MyYes4G.instance, MyRewardsActivity::class.java))
            .setup().visible().get()
        val whole = screen.findViewById<TextView>(R.id.tvBalanceWhole)!!
        val end = System.currentTimeMillis() + 15000
        // Polls until the whole part of the balance is filled in, or until fifteen seconds pass.
        while (System.currentTimeMillis() < end && whole.text.isNullOrEmpty()) settle(50)
        settle(300)
        // 10 + 5 collected less 8 redeemed
        assertEquals("7", whole.text.toString())
        // The balance is split into a whole part and a decimal part that includes the point.
        assertEquals(".00", screen.findViewById<TextView>(R.id.tvBalanceDecimal)!!.text.toString())
        // Each screenTexts entry starts with a view label and ": "; stripping it leaves only the
        // shown text.
        val texts = AppRunner.screenTexts(screen.window.decorView).map { it.substringAfter(": ") }
        assertTrue(texts.toString(), texts.containsAll(listOf("Ahmad Faiz", "RM 10.00")))
        // Lets more than a second pass between taps, so the screen does not drop the click as too
        // quick.
        settle(1100)
        screen.findViewById<View>(R.id.layoutHistory)!!.performClick()
        val history = shadowOf(screen).nextStartedActivity
        assertEquals(MyRewardsSeeHistoryActivity::class.java.name, history.component!!.className)
        // The wallet total is passed on with two decimals: "7.00" for the 7 shown.
        assertEquals("7.00", history.getStringExtra("total_in_wallet_amount"))
        settle(1100)
        screen.findViewById<View>(R.id.btnRedeem)!!.performClick()
        val redeem = shadowOf(screen).nextStartedActivity
        assertEquals(RewardsRedeemActivity::class.java.name, redeem.component!!.className)
        // The cash-out flag reaches the redeem screen as true, against a default of false.
        assertTrue(redeem.getBooleanExtra("is_cash_out_enabled_from_server", false))
    }

    @Test
    fun walkthroughShowsTheServerStatusPagesAndClosesAfterTheLast() {
        // Two pages, each with a description built from its title, for example "Collect rewards to
        // earn".
        AppConfig.serverStatus.rrWalkthroughEn = listOf("Invite friends", "Collect rewards").map {
            RrRewardsInfo().apply { title = it; description = "$it to earn"; image = "" }
        }
        val screen = Robolectric.buildActivity(RewardsWalkThroughActivity::class.java).setup().visible().get()
        settle(200)
        val next = screen.findViewById<TextView>(R.id.activityResultsWalkthroughNextBtn)!!
        assertTrue(AppRunner.screenTexts(screen.window.decorView).any { it.endsWith("Invite friends") })
        next.performClick()
        settle(200)
        // On the last page the Next button reads Got it, and the next tap closes the walkthrough.
        assertEquals("Got it", next.text.toString())
        assertTrue(AppRunner.screenTexts(screen.window.decorView).any { it.endsWith("Collect rewards to earn") })
        next.performClick()
        assertTrue(screen.isFinishing)
    }
}

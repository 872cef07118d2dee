/*
 * Runs the rewards flows under Robolectric against the stub server, as a signed-in user would.
 * Each test first calls walletAfterLogin, which waits until the wallet fragment holds a balance.
 * It then clicks through the screens and reads each start from the shadow activity's record of
 * started intents. Robolectric does not open those screens itself, so each one is built by hand
 * from its captured intent. The helpers settle and started pump the main looper in real time, so
 * replies from the stub server get delivered. The cash-out test also reads the stub's state: the
 * TAC it sent, the balance and the pending cash-out.
 */
package my.yes.myyes4g.rewards

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.R
import android.app.Activity
import android.widget.EditText
import android.widget.Spinner
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity
import my.yes.myyes4g.activity.referralsandrewards.CashOutPaymentSuccessActivity
import my.yes.myyes4g.activity.referralsandrewards.CashbackActivity
import my.yes.myyes4g.activity.referralsandrewards.HowToEarnRewardsActivity
import my.yes.myyes4g.activity.referralsandrewards.CashOutTACVerifyActivity
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsCashOutActivity
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity
import my.yes.myyes4g.fragment.referralsandrewards.RewardsWalletFragment
import my.yes.myyes4g.dashboard.dashboardAfterLogin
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
import stubserver.Accounts
import stubserver.RewardsEndpoints

/**
 * The dashboard's Rewards tab shows the account's rewards balance and entries; History opens the history.
 * Redeem Now lists the ways to spend the rewards; Reload opens the reload plans.
 * Cash Out takes the bank details and the amount, then the TAC; a wrong TAC shows the server's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RewardsWalletJobTest {
    /**
     * Loops for the given wall-clock time, sleeping 20 ms and then moving the main looper's clock
     * 50 ms on each pass. Work on other threads can finish, and its posted and delayed main-thread
     * callbacks then run. For example, settle(500) makes at most about 25 passes, which moves the
     * looper clock up to about 1.25 s.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // idleFor moves the paused looper's clock forward, so postDelayed work runs as well as
            // work that is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Logs in through the login screen, opens the Rewards tab and waits for the wallet's answer. */
    private fun walletAfterLogin(id: String, password: String): RewardsWalletFragment {
        val dashboard = dashboardAfterLogin(id, password)
        // The pauses around the tab click let the login replies and the fragment transaction run.
        // Until they do, findFragmentByTag below returns null and the cast throws.
        settle(500)
        dashboard.findViewById<View>(R.id.tab_rewards)!!.performClick()
        settle(200)
        // The cast to a non-null type fails here if the tag is missing or names another fragment
        // type.
        val wallet = dashboard.supportFragmentManager.findFragmentByTag("tag_rewards_fragment") as RewardsWalletFragment
        val shown = System.currentTimeMillis() + 15000
        // Polls for up to 15 s until the balance is non-empty. On a timeout the loop simply ends,
        // and the later assertions fail instead.
        while (System.currentTimeMillis() < shown && wallet.rewardsDetails.value.rewardBalance.isNullOrEmpty()) settle(50)
        // Extra time so the views show the state that has just arrived.
        settle(300)
        return wallet
    }

    @Test
    fun rewardsTabShowsBalanceAndEntries() {
        val wallet = walletAfterLogin("0189990000", "Secret123")
        // Screen texts come as "id: text", and substringAfter keeps only the text part. An entry
        // without ": " stays whole.
        val texts = AppRunner.screenTexts(wallet.requireView()).map { it.substringAfter(": ") }
        // 10 + 5 collected less 8 redeemed (the cancelled 5 counts for nothing)
        assertTrue(texts.toString(), texts.containsAll(listOf("RM", "7", ".00", "Ahmad Faiz", "RM 10.00")))
        // The entries must come in this order, the order held in the fragment's state.
        assertEquals(listOf("Ahmad Faiz", "Siti Noor"), wallet.rewardsDetails.value.allRewardsDetails.map { it.name })
        assertTrue(wallet.rewardsDetails.value.redeemEnable)
        // clickText reports whether it found and clicked the label. Asserting it makes a missing
        // label fail here, before the intent check.
        assertTrue(AppRunner.clickText(wallet.requireView(), "History"))
        // nextStartedActivity removes and returns the oldest recorded start. The history screen is
        // only recorded, not opened.
        assertEquals(MyRewardsSeeHistoryActivity::class.java.name, shadowOf(wallet.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun redeemListsTheOptionsAndReloadOpensThePlans() {
        val wallet = walletAfterLogin("0189990000", "Secret123")
        assertTrue(AppRunner.clickText(wallet.requireView(), "Redeem Now"))
        val started = shadowOf(wallet.requireActivity()).nextStartedActivity
        assertEquals(RewardsRedeemActivity::class.java.name, started.component!!.className)
        // The default of false means that a missing extra fails this check as well.
        assertTrue(started.getBooleanExtra("is_cash_out_enabled_from_server", false))
        // setup runs the create-to-resume steps and visible attaches the window, so the views can
        // be clicked.
        val redeem = Robolectric.buildActivity(RewardsRedeemActivity::class.java, started).setup().visible().get()
        settle(500)
        val options = AppRunner.screenTexts(redeem.window.decorView).map { it.substringAfter(": ") }
        // The filter keeps only the four option labels, in screen order. This checks which options
        // show, their order, and that Pay Bill is absent.
        assertEquals(listOf("Reload", "Buy Add-on", "Cash Out"), options.filter { it in listOf("Reload", "Buy Add-on", "Pay Bill", "Cash Out") })
        // The redeem steps run once the phone-state permission is granted (the runner grants it too)
        shadowOf(redeem.application).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        // Clicking Reload only records the start of the plans screen, which the settle gives time
        // to happen.
        assertTrue(AppRunner.clickText(redeem.window.decorView, "Reload"))
        settle(200)
        assertEquals(ReloadPlanVerticalActivity::class.java.name, shadowOf(redeem).nextStartedActivity.component!!.className)
    }

    /** The first node that takes a click, in drawing order (the top bar's icon comes first). */
    private fun firstClickable(node: SemanticsNode): SemanticsNode? =
        if (node.config.contains(SemanticsActions.OnClick)) node else node.children.firstNotNullOfOrNull { firstClickable(it) }

    @Test
    fun theInfoIconOpensHowToEarnWhoseCardsOpenInviteAndCashback() {
        val wallet = walletAfterLogin("0189990000", "Secret123")
        // The fragment's root holds the Compose host as its first child. The cast gives access to
        // its semantics tree. The unmerged tree keeps the icon's own click action separate from
        // any parent's.
        val root = (wallet.requireView() as android.view.ViewGroup).getChildAt(0) as ViewRootForTest
        // Runs the node's click action directly, without a touch event. The !! fails if the node
        // has no action.
        firstClickable(root.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
        val started = shadowOf(wallet.requireActivity()).nextStartedActivity
        assertEquals(HowToEarnRewardsActivity::class.java.name, started.component!!.className)
        val howTo = Robolectric.buildActivity(HowToEarnRewardsActivity::class.java, started).setup().visible().get()
        settle(200)
        // endsWith is used because each entry starts with its view's id.
        assertTrue(AppRunner.screenTexts(howTo.window.decorView).any { it.endsWith("How to earn rewards") })
        // Both cards are clicked on the same screen. Each nextStartedActivity removes one start,
        // so the two starts are read in the order they were made.
        assertTrue(AppRunner.clickText(howTo.window.decorView, "Ajak & Earn"))
        assertEquals(AjakAndEarnRewardsActivity::class.java.name, shadowOf(howTo).nextStartedActivity.component!!.className)
        assertTrue(AppRunner.clickText(howTo.window.decorView, "Cashback"))
        assertEquals(CashbackActivity::class.java.name, shadowOf(howTo).nextStartedActivity.component!!.className)
    }

    /** Waits until the screen has started another screen; its intent (the host records a start more than once). */
    private fun started(from: Activity): Intent {
        // Gives up after 10 s of wall-clock time.
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            val next = shadowOf(from).nextStartedActivity
            // Skips records without a component and starts of the screen's own class. A skipped
            // record is followed at once by the next one, with no settle in between.
            if (next?.component != null && next.component!!.className != from.javaClass.name) return next
            // Only an empty record waits for the looper, so leftover records are drained quickly.
            if (next == null) settle(50)
        }
        // Reached only when no start of another screen turned up within the 10 s.
        throw AssertionError("nothing started from " + from.javaClass.simpleName)
    }

    @Test
    fun cashOutWithTheBankDetailsAndTheTac() {
        val wallet = walletAfterLogin("0189990000", "Secret123")
        assertTrue(AppRunner.clickText(wallet.requireView(), "Redeem Now"))
        // The redeem screen is built from the wallet's recorded start, as in the earlier test.
        val redeem = Robolectric.buildActivity(RewardsRedeemActivity::class.java, shadowOf(wallet.requireActivity()).nextStartedActivity).setup().visible().get()
        shadowOf(redeem.application).grantPermissions(android.Manifest.permission.READ_PHONE_STATE)
        settle(300)
        assertTrue(AppRunner.clickText(redeem.window.decorView, "Cash Out"))
        // started skips any leftover or repeated records before the cash-out screen is built.
        val cashOut = Robolectric.buildActivity(RewardsCashOutActivity::class.java, started(redeem)).setup().visible().get()
        settle(1000)
        val banks = cashOut.findViewById<Spinner>(R.id.spinnerCashOutBank)!!
        // banks is the cash-out screen's own list, checked here in the order it holds.
        assertEquals(listOf("Maybank", "CIMB Bank", "Public Bank"), cashOut.banks.map { it.bankName })
        // Picks the second of the three banks. The settle lets the selection listener run.
        banks.setSelection(1)
        settle(200)
        cashOut.findViewById<EditText>(R.id.etCashOutAccountNumber)!!.setText("8001234567")
        cashOut.findViewById<EditText>(R.id.etCashOutHolderName)!!.setText("Nur Aisyah")
        cashOut.findViewById<EditText>(R.id.etCashOutIdNumber)!!.setText("900101145566")
        // Cashing out 5 from a balance of 7 should leave 2, which is checked at the end.
        cashOut.findViewById<EditText>(R.id.etCashOutAmount)!!.setText("5")
        cashOut.findViewById<View>(R.id.btnCashOutSubmit)!!.performClick()
        val tacIntent = started(cashOut)
        assertEquals(CashOutTACVerifyActivity::class.java.name, tacIntent.component!!.className)
        val tac = Robolectric.buildActivity(CashOutTACVerifyActivity::class.java, tacIntent).setup().visible().get()
        settle(300)
        val account = Accounts.find("0189990000")
        // The stub keeps the TAC it issued, keyed by yesId. The !! fails if the submit never
        // reached the server.
        val sent = RewardsEndpoints.CASH_OUT_TACS[account.yesId]!!
        val field = tac.findViewById<my.yes.myyes4g.utils.tac.TACTextView>(R.id.editText_tac_text)!!.tacEditText
        // Uses whichever of the two codes differs from the one that was sent, so this entry is
        // always wrong.
        field.setText(if (sent == "000000") "111111" else "000000")
        // Nothing is clicked: setting the field's text is enough for the screen to send the code.
        settle(1000)
        val error = tac.findViewById<TextView>(R.id.txtInfoTAC)!!
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("The TAC you entered is incorrect. Please try again.", error.text.toString())
        // After the wrong code the balance is still 7.
        assertEquals(7.0, RewardsEndpoints.balance(account), 0.001)
        // With the right code, the next start from the TAC screen is the success screen.
        field.setText(sent)
        val success = Robolectric.buildActivity(CashOutPaymentSuccessActivity::class.java, started(tac)).setup().visible().get()
        settle(300)
        val texts = AppRunner.screenTexts(success.window.decorView).map { it.substringAfter(": ") }
        // The success screen must show the amount, the reference the stub recorded for the pending
        // cash-out, and the line's number.
        assertTrue(texts.toString(), texts.containsAll(listOf("RM 5.00", RewardsEndpoints.PENDING_CASH_OUTS[account.yesId], "0189990000")))
        // 7 less the 5 cashed out gives 2.
        assertEquals(2.0, RewardsEndpoints.balance(account), 0.001)
    }
}

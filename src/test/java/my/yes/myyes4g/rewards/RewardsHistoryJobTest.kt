/*
 * Follows the rewards history deep link into the history screen and reads its list. openHistory
 * signs in, selects the line, starts the link-parsing activity by class name with a VIEW intent
 * and drains its started intents until the history screen's intent appears, then builds that
 * screen. rows measures and lays out the RecyclerView by hand so its rows exist, then joins four
 * texts per row. The tests wait on the activity's rewardList after each spinner change.
 */
package my.yes.myyes4g.rewards

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import unnamed.SessionManager

/** The rewards history link opens the history, which lists the account's entries and filters them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RewardsHistoryJobTest {
    /**
     * The parser is named as a string and loaded with Class.forName, so the class must be on the
     * test classpath under exactly this name.
     */
    private val parse = "my.yes.myyes4g.activity.common.ParseDeepLinkActivity"

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Unlike a fixed idleFor step, this runs everything already due on the main looper
            // each round.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Signs in, opens the rewards history link as the system would and starts the screen it leads to. */
    private fun openHistory(id: String, password: String, line: String): MyRewardsSeeHistoryActivity {
        StubbedApp.signIn(id, password)
        SessionManager.getInstance().selectYesId(line, false)
        val link = "https://www.carrier.example/nativescreen?screen_name=rewardsHistory"
        // A VIEW intent with the link as its data, aimed at the parser by class name, mimics the
        // system delivering the link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(RuntimeEnvironment.getApplication(), parse)
        @Suppress("UNCHECKED_CAST")
        val deepLink = Robolectric.buildActivity(Class.forName(parse) as Class<Activity>, intent).setup().get()
        var started: Intent? = null
        await {
            // generateSequence pulls started intents until the queue returns null. Intents for
            // other screens are dropped, and the first one for the history screen is kept.
            generateSequence { shadowOf(deepLink).nextStartedActivity }
                .firstOrNull { it.component?.className == MyRewardsSeeHistoryActivity::class.java.name }?.let { started = it }
            started != null
        }
        // If no history intent arrived within ten seconds, started!! throws here.
        return Robolectric.buildActivity(MyRewardsSeeHistoryActivity::class.java, started!!).setup().get()
    }

    /** The shown rows as "date type points referee". */
    private fun rows(screen: MyRewardsSeeHistoryActivity): List<String> {
        val list = screen.binding.recyclerView
        // A RecyclerView creates no rows until it is measured and laid out. Only the rows that fit
        // in 1080 by 1920 are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            // Each row becomes its date, type, points and referee texts joined by single spaces.
            listOf(R.id.tvDate, R.id.tvType, R.id.tvPoints, R.id.tvReferee).joinToString(" ") { row.findViewById<TextView>(it)!!.text }
        }
    }

    @Test
    fun historyListsTheAccountsEntriesAndFiltersRedeemed() {
        val screen = openHistory("0189990000", "Secret123", "0189990000")
        await { screen.rewardList.isNotEmpty() }
        // The expected rows run from the newest entry to the oldest. The reload entry has no
        // referee and shows a dash.
        assertEquals(listOf(
            "01/12/2026 Referral Reward Zeta-RM5.00 Tan Mei Ling",
            "20/11/2026 Reload with Rewards Zeta-RM8.00 -",
            "15/11/2026 Referral Reward Zeta+RM5.00 Siti Noor",
            "02/11/2026 Referral Reward Zeta+RM10.00 Ahmad Faiz"), rows(screen))
        assertEquals(View.GONE, screen.binding.emptyText.visibility)

        // Spinner position 2 keeps only the redeemed entry, here the single reload.
        screen.binding.spinner.setSelection(2)
        await { screen.rewardList.size == 1 }
        assertEquals(listOf("20/11/2026 Reload with Rewards Zeta-RM8.00 -"), rows(screen))
    }

    @Test
    fun aFilterWithNoEntriesShowsTheEmptyText() {
        // This line has two entries, and spinner position 3 matches neither of them. The list is
        // then hidden and the empty text is shown.
        val screen = openHistory("aina@yes.my", "Passw0rd!", "0187654321")
        await { screen.rewardList.isNotEmpty() }
        assertEquals(2, rows(screen).size)
        screen.binding.spinner.setSelection(3)
        await { screen.rewardList.isEmpty() }
        assertEquals(View.VISIBLE, screen.binding.emptyText.visibility)
        assertEquals(View.GONE, screen.binding.recyclerView.visibility)
    }
}

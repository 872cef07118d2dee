/*
 * Click action that builds an explicit intent from the fragment's host activity to the rewards
 * history screen and starts it through the fragment.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import android.content.Intent
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity

internal class OpenRewardsHistoryAction(private val fragment: RewardsWalletFragment) : () -> Unit {
    override fun invoke() {
        val intent = Intent(fragment.hostActivity, MyRewardsSeeHistoryActivity::class.java)
        fragment.startActivity(intent)
    }
}

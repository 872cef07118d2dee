package my.yes.myyes4g.fragment.referralsandrewards

import analytics.Analytics
import analytics.AnalyticsEvents
import my.yes.yes4g.R

internal class RedeemRewardAction(private val fragment: RewardsWalletFragment) : () -> Unit {
    override fun invoke() {
        // Both events are recorded before onRedeemClicked runs, so they are logged whatever the
        // redeem step does.
        Analytics.track(AnalyticsEvents.rewardsRedeemEvent())
        fragment.hostActivity.logEvent(fragment.getString(R.string.rr_my_rewards_redeem), fragment.hostActivity.userSession().currentUser().msisdn)
        fragment.onRedeemClicked()
    }
}

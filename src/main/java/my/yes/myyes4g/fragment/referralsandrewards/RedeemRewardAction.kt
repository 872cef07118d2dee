/*
 * Redeem click action: it pushes an analytics event, tracks the redeem screen with the selected
 * account's msisdn, and only then calls the fragment's openRedeemScreen.
 */
package my.yes.myyes4g.fragment.referralsandrewards

import my.yes.myyes4g.R
import unnamed.Analytics

internal class RedeemRewardAction(private val fragment: RewardsWalletFragment) : () -> Unit {
    override fun invoke() {
        Analytics.pushSimpleEvent("myyes-rewards-wallet-redeem")
        fragment.hostActivity.trackScreenWithUser(fragment.getString(R.string.rr_my_rewards_redeem), fragment.hostActivity.userSession.getSelectedAccount().msisdn)
        fragment.openRedeemScreen()
    }
}

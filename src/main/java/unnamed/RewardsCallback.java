/*
 * Opens a web page in a custom tab when a text link on the Ajak and Earn rewards screen is tapped.
 * Kind 0 opens the URL from getAjakAndEarnTnc on the server status's reward campaign and any other
 * kind opens the FAQ URL, both passing the ajak_earn_tnc string and false. Exceptions are printed
 * and swallowed.
 */
package unnamed;

import androidx.compose.ui.text.LinkAnnotation;
import androidx.compose.ui.text.LinkInteractionListener;
import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity;
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.RewardAndRefferalCampaign;

public final class RewardsCallback implements LinkInteractionListener {

    // Fields
    public final int kind;
    public final AjakAndEarnRewardsActivity activity;

    @Override
    public final void onClick(LinkAnnotation dp) {
        AjakAndEarnRewardsActivity activity = this.activity;
        switch (kind) {
            case 0:
            // The link annotation must be non-null; this check runs outside the try, so a null
            // escapes the handler.
            dp.getClass();
            try {
                RewardAndRefferalCampaign rewardAndRefferalCampaign = AppConfig.serverStatus.getRewardAndRefferalCampaign();
                // With no campaign the call still runs, with a null URL.
                String strAjakAndEarnTnc = rewardAndRefferalCampaign != null ? rewardAndRefferalCampaign.getAjakAndEarnTnc() : null;
                String strString = activity.getString(R.string.ajak_earn_tnc);
                activity.openCustomTab(strAjakAndEarnTnc, strString, false);
                break;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            default:
            dp.getClass();
            try {
                // String.valueOf turns a missing FAQ URL into the text "null" rather than passing
                // null.
                String strValueOf = String.valueOf(AppConfig.serverStatus.getFaqUrl());
                String strString2 = activity.getString(R.string.ajak_earn_tnc);
                activity.openCustomTab(strValueOf, strString2, false);
                break;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }

        }
    }

    // Constructor
    public RewardsCallback(AjakAndEarnRewardsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}

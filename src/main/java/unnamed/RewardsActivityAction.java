/*
 * Runs one of five actions on the rewards activity, chosen by the action number given at
 * construction: close it, open the rewards-rate PDF, restart referral-code entry, share the
 * referral text, or reload referral data. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import my.yes.myyes4g.activity.referralsandrewards.AjakAndEarnRewardsActivity;
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.RewardAndRefferalCampaign;

public final class RewardsActivityAction implements Function0 {
    public final int action;
    public final AjakAndEarnRewardsActivity activity;

    public RewardsActivityAction(AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity, int i) {
        this.action = i;
        this.activity = ajakAndEarnRewardsActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        String pdfUrl = null;
        AjakAndEarnRewardsActivity ajakAndEarnRewardsActivity = this.activity;
        // Only 0 to 3 have their own cases, so any other action value reloads the referral data.
        switch (i) {
            case 0:
                ajakAndEarnRewardsActivity.finish();
                return Unit.INSTANCE;
            case 1:
                EventTracker.pushEvent("myyes-rne-rewardrates");
                // Screen tracking uses the selected account's msisdn, so a user session with a
                // selected account must exist.
                ajakAndEarnRewardsActivity.trackScreenWithUser(ajakAndEarnRewardsActivity.getString(2131887358), ajakAndEarnRewardsActivity.getUserSession().getSelectedAccount().msisdn);
                try {
                    RewardAndRefferalCampaign rewardAndRefferalCampaign = AppConfig.serverStatus.getRewardAndRefferalCampaign();
                    // The PDF address from the server-status config is URL-encoded and added as
                    // the url parameter of a document-viewer address, which then opens in a custom
                    // tab.
                    ajakAndEarnRewardsActivity.openCustomTab("https://docs.google.com/viewer?url=" + Uri.encode(rewardAndRefferalCampaign != null
                            ? rewardAndRefferalCampaign.getRrRewardsAmountPdf() : pdfUrl), ajakAndEarnRewardsActivity.getString(2131886460),
                            false);
                } catch (Exception e) {
                    // Any exception from reading the config or opening the tab is printed and
                    // swallowed, so this action still returns normally.
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            case 2:
                // The referral code that came with the intent is cleared first, so the input
                // dialog opens with no preset code.
                ajakAndEarnRewardsActivity.referralCodeFromIntent = "";
                ajakAndEarnRewardsActivity.showInputDialog(null);
                return Unit.INSTANCE;
            case 3:
                ajakAndEarnRewardsActivity.trackScreenWithUser(ajakAndEarnRewardsActivity.getString(2131887371), ajakAndEarnRewardsActivity.getUserSession().getSelectedAccount().msisdn);
                EventTracker.pushEvent("myyes-rne-refernow");
                Intent intent = new Intent();
                // The share text is the formatted current input value, sent as a plain-text SEND
                // intent through a chooser so the user picks the target app.
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", ShareTextFormatter.format(ajakAndEarnRewardsActivity.inputTextState.getValue()));
                intent.setType("text/plain");
                ajakAndEarnRewardsActivity.startActivity(Intent.createChooser(intent, null));
                return Unit.INSTANCE;
            default:
                ajakAndEarnRewardsActivity.loadReferralData();
                return Unit.INSTANCE;
        }
    }
}

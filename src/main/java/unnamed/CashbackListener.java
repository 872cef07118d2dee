/*
 * Handles a data request from the cashback screen by opening one of two configured web pages in a
 * custom tab, titled with the how-it-works string. The kind passed at construction picks the page.
 */
package unnamed;

import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.referralsandrewards.CashbackActivity;
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.RewardAndRefferalCampaign;

public final class CashbackListener implements DataRequest {
    public final int kind;
    public final CashbackActivity activity;

    public CashbackListener(CashbackActivity cashbackActivity, int i) {
        this.kind = i;
        this.activity = cashbackActivity;
    }

    @Override
    public final void onRequest(DataProvider dataProvider) {
        int i = this.kind;
        CashbackActivity cashbackActivity = this.activity;
        // Kind 0 opens the cashback terms link, and every other kind opens the FAQ link.
        switch (i) {
            case 0: {
                int defaultState = CashbackActivity.DEFAULT_STATE;
                try {
                    RewardAndRefferalCampaign rewardAndRefferalCampaign = AppConfig.instance.getRewardAndRefferalCampaign();
                    String string = cashbackActivity.getString(R.string.title_how_it_works_txt);
                    // A missing campaign passes a null URL rather than skipping the call, leaving
                    // openCustomTab to deal with it.
                    cashbackActivity.openCustomTab(rewardAndRefferalCampaign != null ? rewardAndRefferalCampaign.getCashbackTnc() : null, string, false);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            default: {
                int defaultState = CashbackActivity.DEFAULT_STATE;
                try {
                    cashbackActivity.openCustomTab(String.valueOf(AppConfig.instance.getFaqUrl()), cashbackActivity.getString(R.string.title_how_it_works_txt), false);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}

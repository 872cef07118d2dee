/*
 * Carries a rewards balance that Gson decodes in two independent forms, text and number, each read
 * from its own JSON key.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rewardsbalance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import my.yes.myyes4g.webservices.response.BaseResponse;

public final class ResponseRewardsBalance extends BaseResponse {

    public static final int $stable = 8;

    /**
     * Starts as an empty string, so a payload without this key leaves "" rather than null.
     */
    @SerializedName("displayRewardBalance")
    @Expose
    private String displayRewardBalance = "";

    /**
     * A missing key leaves 0.0, which looks the same as a real zero balance; nothing here keeps
     * this in step with the text form.
     */
    @SerializedName("rewardBalance")
    @Expose
    private double rewardBalance;

    public final String getDisplayRewardBalance() {
        return this.displayRewardBalance;
    }

    public final double getRewardBalance() {
        return this.rewardBalance;
    }

    public final void setDisplayRewardBalance(String displayRewardBalance) {
        this.displayRewardBalance = displayRewardBalance;
    }

    public final void setRewardBalance(double rewardBalance) {
        this.rewardBalance = rewardBalance;
    }
}

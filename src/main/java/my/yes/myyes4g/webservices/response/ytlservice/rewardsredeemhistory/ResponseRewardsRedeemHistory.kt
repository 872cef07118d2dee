/*
 * Gson model of a redeem-history response: BaseResponse plus a list of RewardTxnHistoryList rows,
 * null when the key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseRewardsRedeemHistory : BaseResponse(){
    @SerializedName("rewardTxnHistoryList")
    var rewardTxnHistoryList: List<RewardTxnHistoryList>? = null
}

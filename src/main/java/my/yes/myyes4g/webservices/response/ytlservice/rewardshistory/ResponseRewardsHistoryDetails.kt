/*
 * Gson model of a rewards-history response extending BaseResponse: two lists of
 * IndividualRefereeTxnList entries, string totals, enable flags, and unmapped fields for wallet
 * display and a combined entry list.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rewardshistory

import java.util.ArrayList

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseRewardsHistoryDetails : BaseResponse(){
    @SerializedName("individualRefereeTxnList")
    var individualRefereeTxnList: List<IndividualRefereeTxnList>? = null
    @SerializedName("ownIndividualRefereeTxnList")
    var ownIndividualRefereeTxnList: List<IndividualRefereeTxnList>? = null
    @SerializedName("totalRewardsEarned")
    var totalRewardsEarned: String? = ""
    @SerializedName("totalRewardsEarnedInDouble")
    var totalRewardsEarnedInDouble: Double = 0.0
    @SerializedName("totalAwaitingMaturity")
    var totalAwaitingMaturity: String? = ""
    @SerializedName("totalMaturedReward")
    var totalMaturedReward: String? = ""
    @SerializedName("totalRedeemed")
    var totalRedeemed: String? = ""
    @SerializedName("totalCashout")
    var totalCashout: String? = ""
    @SerializedName("totalTransferredReward")
    var totalTransferredReward: String? = ""
    /**
     * The key string must match the server exactly; renaming the property is fine, but changing
     * the annotation breaks the mapping.
     */
    @SerializedName("toatlVoidedReward")
    var toatlVoidedReward: String? = ""
    @SerializedName("rewardBalance")
    var rewardBalance: String? = ""
    @SerializedName("displayRewardBalance")
    var displayRewardBalance: String? = ""
    @SerializedName("redeemPlusCashOutTotal")
    var redeemPlusCashOutTotal: String? = ""
    /**
     * Unlike cashoutEnable it has no annotation, so Gson matches the key redeemEnable by field
     * name.
     */
    var redeemEnable: Boolean = false
    @SerializedName("cashoutEnable")
    var cashoutEnable: Boolean = false

    var formattedWalletBalance: String? = "0"
    var formattedWalletBalanceDecimal: String? = ".00"
    var allRewardsDetails : ArrayList<IndividualRefereeTxnList> = ArrayList()
}

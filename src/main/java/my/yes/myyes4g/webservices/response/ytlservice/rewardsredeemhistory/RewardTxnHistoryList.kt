/*
 * Gson model of one reward transaction row; every field is annotated, so each JSON key appears in
 * its annotation.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory

import com.google.gson.annotations.SerializedName

class RewardTxnHistoryList{
    @SerializedName("rewardPoints")
    var rewardPoints: Double = 0.0
    /**
     * The key string must stay exactly as the server sends it, whatever the property is named.
     */
    @SerializedName("trasactionNo")
    var trasactionNo: String? = ""
    @SerializedName("transactionType")
    var transactionType: String? = ""
    @SerializedName("transactionDate")
    var transactionDate: String? = ""
    @SerializedName("associatedYesId")
    var associatedYesId: String? = ""
    @SerializedName("rewardStatus")
    var rewardStatus: String? = ""
    @SerializedName("rewardExpiryDate")
    var rewardExpiryDate: String? = ""
    @SerializedName("displayRewardPoints")
    var displayRewardPoints: String? = ""
    @SerializedName("filterValue")
    var filterValue: String? = ""
    @SerializedName("beneficiaryYesId")
    var beneficiaryYesId: String? = ""
    @SerializedName("refereeName")
    var refereeName: String? = ""
}

/*
 * Gson model of one referee's reward entry; annotated fields map JSON keys, and the five formatted
 * strings start empty for display text.
 */
package my.yes.myyes4g.webservices.response.ytlservice.rewardshistory

import com.google.gson.annotations.SerializedName

class IndividualRefereeTxnList{
    /**
     * Unannotated, so Gson reads it under its own field name by default; an absent key leaves 0.
     */
    var progressPercentage: Int = 0
    @SerializedName("name")
    var name: String? = ""
    @SerializedName("collectedRewards")
    var collectedRewards: String? = ""
    @SerializedName("awaitingRewards")
    var awaitingRewards: String? = ""
    @SerializedName("nextAwaitingRewardsAmount")
    var nextAwaitingRewardsAmount: Double = 0.0
    @SerializedName("nextAwaitingRewardsDate")
    var nextAwaitingRewardsDate: String? = ""
    @SerializedName("displayNextAwaitingRewardsAmount")
    var displayNextAwaitingRewardsAmount: String? = ""
    @SerializedName("refereeMsisdn")
    var refereeMsisdn: String? = ""
    @SerializedName("referralCode")
    var referralCode: String? = ""
    @SerializedName("cashBack")
    var cashBack: Boolean = false

    var formattedCollectedAmount = ""
    var formattedPendingAmount = ""
    var formattedUnlockAmount = ""
    var formattedNextAwaitingRewardsAmount = ""
    var formattedUnlockDate = ""

}

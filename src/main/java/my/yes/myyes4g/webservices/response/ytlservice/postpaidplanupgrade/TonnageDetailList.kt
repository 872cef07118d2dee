/*
 * Holds one tonnage-detail entry of a plan-upgrade response: Gson-mapped plan strings plus a
 * nested list whose elements Gson builds as AddtionalDataList objects.
 */
package my.yes.myyes4g.webservices.response.ytlservice.postpaidplanupgrade

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TonnageDetailList {

    /**
     * Stays null, not empty, when the JSON lacks this key.
     */
    @SerializedName("addtionalDataList")
    @Expose
     var addtionalDataList: List<AddtionalDataList>? = null

    @SerializedName("ecPlanName")
    @Expose
     var ecPlanName = ""

    @SerializedName("eTotalData")
    @Expose
     var eTotalData = ""

    @SerializedName("ecMonthlyCommitment")
    @Expose
     var ecMonthlyCommitment = ""

    @SerializedName("displayMonthlyCommitment")
    @Expose
     var displayMonthlyCommitment = ""

    @SerializedName("ecDisplayPlanName")
    @Expose
     var ecDisplayPlanName = ""

    @SerializedName("ecPlanType")
    @Expose
     var ecPlanType = ""
}

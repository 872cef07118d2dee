/*
 * Gson maps three string fields of an eligibility response. Each is nullable so an explicit JSON
 * null can be stored, and each stays an empty string when its key is missing.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifyid

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseVerifyEligibility : BaseResponse(){
    @SerializedName("eligibilityStatus")
    var eligibilityStatus : String? = ""

    @SerializedName("overdueYesId")
    var overdueYesId : String? = ""

    @SerializedName("accountType")
    var accountType : String? = ""

}

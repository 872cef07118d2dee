/*
 * Response from the one-click transaction eligibility check: the BaseResponse fields plus a flag
 * that stays false when the key is missing.
 */
package my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseEligibilityCheckForOneClickTransaction : BaseResponse() {

    @SerializedName("eligibleForOneClickTransaction")
    var eligibleForOneClickTransaction: Boolean = false
}

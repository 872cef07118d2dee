/*
 * Gson model for the FPX bank-list reply: a service-down flag with its message, plus the grouped
 * banks that FPXBankHelper flattens.
 */
package my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseFPXBankList : BaseResponse() {
    @SerializedName("fpxServiceDown")
    var fpxServiceDown = false

    @SerializedName("fpxServiceDownTimeMessage")
    var fpxServiceDownTimeMessage: String? = null

    @SerializedName("fpxBankTypeDetailList")
    var fpxBankTypeDetailList: List<FpxBankTypeDetailList>? = null
}

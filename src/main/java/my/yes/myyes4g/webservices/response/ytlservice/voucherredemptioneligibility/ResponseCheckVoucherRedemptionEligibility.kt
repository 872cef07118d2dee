/*
 * Gson reads the JSON key isEligible into a Boolean that stays false when the response omits it.
 */
package my.yes.myyes4g.webservices.response.ytlservice.voucherredemptioneligibility

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseCheckVoucherRedemptionEligibility : BaseResponse() {

    @SerializedName("isEligible")
    var isEligible: Boolean = false

}

/*
 * Gson model for an eligibility check reply that also carries a PriceDetail breakdown beside the
 * BaseResponse fields.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetPriceDetailsWithEligibleCheck : BaseResponse() {

    /**
     * Stays false unless the JSON sets it to true.
     */
    @SerializedName("eligible")
    var eligible: Boolean = false

    @SerializedName("priceDetail")
    var priceDetail: PriceDetail? = null

}

/*
 * Gson-mapped response saying whether instalment payment is allowed and listing the tenure
 * options.
 */
package my.yes.myyes4g.webservices.response.ytlservice.ipptenuredetails

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseIppTenureDetails : BaseResponse() {
    /**
     * The JSON key has a lowercase "a", unlike the property name.
     */
    @SerializedName("ippPaymentallowed")
    var ippPaymentAllowed = false

    /**
     * Stays null when the key is absent.
     */
    @SerializedName("ippTypList")
    var ippTypList: List<IppType>? = null
}

/*
 * Gson-mapped response with an instalment admin fee as a number, plus display strings for the fee
 * and the monthly instalment.
 */
package my.yes.myyes4g.webservices.response.ytlservice.ippmonthlyinstalmentdetail

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseGetIppMonthlyInstalment : BaseResponse() {
    /**
     * Stays 0.0 when the JSON omits the key; the display fields are separate strings, not derived
     * from this value.
     */
    @SerializedName("ippAdminFee")
    var ippAdminFee = 0.0

    @SerializedName("displayIppAdminFee")
    var displayIppAdminFee: String? = ""

    @SerializedName("displayIPPMonthlyInstalment")
    var displayIPPMonthlyInstalment: String? = ""
}

/*
 * Extends BaseRequestYTLService with five string fields, each defaulting to empty so an unset one
 * is sent as "".
 */
package my.yes.myyes4g.webservices.request.ytlservice.customervalidation

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestCustomerValidation : BaseRequestYTLService() {
    /**
     * A String here, unlike the Double used in RequestGenerateOtpForCashOut.
     */
    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = ""

    @SerializedName("name")
    var name: String? = ""
}

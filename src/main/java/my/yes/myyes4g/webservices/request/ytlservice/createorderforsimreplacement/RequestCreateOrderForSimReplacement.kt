/*
 * Flat request body for ordering a replacement SIM, built on the shared YTL base request, with the
 * app version, two flags, the address parts, a phone number, a security ID and type, and the plan
 * type and product code.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createorderforsimreplacement

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestCreateOrderForSimReplacement : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion : String = ""

    /**
     * Plain Boolean fields, so they are always present with a value and start as false.
     */
    @SerializedName("eSimSelected")
    var eSimSelected : Boolean = false

    @SerializedName("sameAsBillingAddress")
    var sameAsBillingAddress : Boolean = false

    /**
     * The text fields here are nullable yet start as empty strings, so a caller that never sets
     * one still sends an empty value; null appears only when assigned.
     */
    @SerializedName("address")
    var address: String? = ""

    @SerializedName("street")
    var street: String? = ""

    @SerializedName("city")
    var city: String? = ""

    @SerializedName("cityCode")
    var cityCode: String? = ""

    @SerializedName("state")
    var state: String? = ""

    @SerializedName("stateCode")
    var stateCode: String? = ""

    @SerializedName("postalCode")
    var postalCode: String? = ""

    @SerializedName("alternatePhoneNumber")
    var alternatePhoneNumber: String? = ""

    @SerializedName("country")
    var country: String? = ""

    /**
     * securityId and securityType are separate values that the caller sets together; neither is
     * checked here.
     */
    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("planType")
    var planType: String? = ""

    @SerializedName("productCode")
    var productCode: String? = ""

}

/*
 * Carries the active roaming add-on state from a service response. Gson fills each property from
 * the JSON key in its @SerializedName, which differs from the Kotlin name.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseGetActiveRoamingAddOn : BaseResponse() {
    @SerializedName("activeRoaming")
    var activeAseanRoaming = false

    @SerializedName("activeRoamingPassName")
    var aseanRoamingPassName: String? = ""

    @SerializedName("activeRoamingLastPassTimeStampExpiry")
    var aseanRoamingLastPassTimeStampExpiry: String? = ""

    @SerializedName("activeRoamingAddonOfferCode")
    var activeRoamingAddonOfferCode: String? = ""

    @SerializedName("overlappingCountries")
    var overlappingCountries: String? = ""
    var isPassEditFlow = false
}

/*
 * Request body for changing a pre-booked roaming pass's service dates; every field starts as an
 * empty string and is added to those inherited from BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.changeprebookedroamingpass

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestChangePreBookedRoamingPassDate : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion: String = ""

    @SerializedName("custOrderNo")
    var custOrderNo: String = ""

    @SerializedName("serviceStartDate")
    var serviceStartDate: String = ""

    @SerializedName("serviceEndDate")
    var serviceEndDate: String = ""

    /**
     * The JSON key is roamingPassAddonName, whatever the property's own casing.
     */
    @SerializedName("roamingPassAddonName")
    var roamingPassaddOnName: String = ""

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String = ""

    @SerializedName("addonOfferCode")
    var addonOfferCode: String = ""
}

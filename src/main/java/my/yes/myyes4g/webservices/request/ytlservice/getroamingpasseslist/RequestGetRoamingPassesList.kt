/*
 * Request body for listing roaming passes, carrying the app version and details of the currently
 * active pass.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getroamingpasseslist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetRoamingPassesList : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: String = ""

    /**
     * Nullable but defaulting to empty strings, so an unset value is sent as an empty string
     * unless a caller assigns null.
     */
    @SerializedName("activeRoamingPassName")
    var activeRoamingPassName: String? = ""

    @SerializedName("epochExpiryDateTime")
    var epochExpiryDateTime: String? = ""

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = ""

}

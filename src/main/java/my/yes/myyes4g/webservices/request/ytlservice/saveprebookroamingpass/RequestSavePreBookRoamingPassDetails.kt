/*
 * Holds the fields sent to save a pre-booked roaming pass. Gson writes each property under the key
 * given in its @SerializedName, alongside whatever BaseRequestYTLService adds.
 */
package my.yes.myyes4g.webservices.request.ytlservice.saveprebookroamingpass

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestSavePreBookRoamingPassDetails : BaseRequestYTLService() {


    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("roamingPassAddonName")
    var roamingPassAddonName: String? = ""

    @SerializedName("serviceStartDate")
    var serviceStartDate: String? = ""

    @SerializedName("serviceEndDate")
    var serviceEndDate: String? = ""

    /**
     * The amounts and the preBooked flag are held as strings, so formatting numbers and flags is
     * left to whoever fills them in.
     */
    @SerializedName("amount")
    var amount: String? = ""

    @SerializedName("totalAmount")
    var totalAmount: String? = ""

    @SerializedName("preBooked")
    var preBooked: String? = ""

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = ""

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = ""
}

/*
 * Request for checking whether an addon has already been bought, adding the app version and addon
 * name to BaseRequestYTLService's fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.checkaddonpurchase

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestCheckAlreadyPurchasedAddOn : BaseRequestYTLService() {

    @SerializedName("appVersion")
var appVersion: String = ""

    @SerializedName("addOnName")
    var addOnName: String = ""

}

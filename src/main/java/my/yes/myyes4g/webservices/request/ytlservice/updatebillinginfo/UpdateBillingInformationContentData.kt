/*
 * Lists contact and address details for a billing-information update. Each field is a non-null
 * string that defaults to empty, so serializing never produces null for these keys. Because the
 * class extends the shared base request type, Gson also writes that type's fields alongside these.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class UpdateBillingInformationContentData : BaseRequestYTLService() {

    @SerializedName("mobileNumber")
    var mobileNumber: String = ""

    @SerializedName("homeNumber")
    var homeNumber: String = ""

    @SerializedName("officeNumber")
    var officeNumber: String = ""

    @SerializedName("address")
    var address: String = ""

    @SerializedName("city")
    var city: String = ""

    @SerializedName("postcode")
    var postcode: String = ""

    @SerializedName("state")
    var state: String = ""

    @SerializedName("country")
    var country: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("source")
    var source: String = ""

}

/*
 * Customer identity block that is nested inside the sooka order request. Every field except
 * alternatePhoneNumber starts as an empty string. alternatePhoneNumber is filled at construction
 * from a stored preference.
 */
package my.yes.myyes4g.webservices.request.ytlservice.sookaorder

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils

import com.google.gson.annotations.SerializedName

class EKYCCustomerDetail {

    @SerializedName("customerFullName")
    var customerFullName: String? = ""

    @SerializedName("email")
    var email: String? = ""

    @SerializedName("gender")
    var gender: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("loginYesId")
    var loginYesId: String? = ""

    @SerializedName("customerYesId")
    var customerYesId: String? = ""

    @SerializedName("alternatePhoneNumber")
    var alternatePhoneNumber: String?


    init {
        // Runs once for each new instance, after the property initializers above. It reads the
        // value stored under the customer_mobile_number key through the app instance, and a caller
        // can still overwrite the field afterwards.
        alternatePhoneNumber = PrefUtils.readString(MyYes4G.instance, "customer_mobile_number")
    }
}

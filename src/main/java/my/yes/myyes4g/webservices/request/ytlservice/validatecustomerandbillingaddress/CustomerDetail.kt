/*
 * Customer details for validation, covering identity, contact, plan and login fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import com.google.gson.annotations.SerializedName

class CustomerDetail {
    /**
     * Unlike the other fields, the plan fields start as null, so a default Gson leaves them out
     * until they are set.
     */
    @SerializedName("planName")
    var planName: String? = null

    @SerializedName("planType")
    var planType: String? = null

    @SerializedName("salutation")
    var salutation: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("gender")
    var gender: String? = ""

    @SerializedName("customerFullName")
    var customerFullName: String? = ""

    @SerializedName("dob")
    var dob: String? = ""

    @SerializedName("email")
    var email: String? = ""

    @SerializedName("alternatePhoneNumber")
    var alternatePhoneNumber: String? = ""

    /**
     * These two are non-nullable and default to empty strings, so a default Gson writes them even
     * when unset.
     */
    @SerializedName("loginYesId")
    var loginYesId: String = ""

    @SerializedName("race")
    var race: String = ""
}

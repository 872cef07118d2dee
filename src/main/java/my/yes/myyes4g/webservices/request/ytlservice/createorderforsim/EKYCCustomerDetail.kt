/*
 * Customer details sent with a SIM order, each property mapped to its JSON key by @SerializedName;
 * the fields fall into non-null ones, optional ones starting empty, and optional ones starting
 * null.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createorderforsim

import com.google.gson.annotations.SerializedName

class EKYCCustomerDetail {
    @SerializedName("alternatePhoneNumber")
    var alternatePhoneNumber: String? = ""

    @SerializedName("customerFullName")
    var customerFullName: String? = ""

    @SerializedName("email")
    var email: String? = ""

    /**
     * One of four non-null fields, with securityId, securityType and custCode; Kotlin code can
     * never set these to null, so they hold at least an empty string.
     */
    @SerializedName("loginYesId")
    var loginYesId: String = ""

    @SerializedName("planName")
    var planName: String? = ""

    @SerializedName("planType")
    var planType: String? = ""

    @SerializedName("securityId")
    var securityId: String = ""

    @SerializedName("securityType")
    var securityType: String = ""

    @SerializedName("schoolName")
    var schoolName: String? = ""

    @SerializedName("schoolCode")
    var schoolCode: String? = ""

    @SerializedName("universityName")
    var universityName: String? = ""

    @SerializedName("supportingDocUniqueId")
    var supportingDocUniqueId: String? = ""

    @SerializedName("custCode")
    var custCode: String = ""

    /**
     * From here down every field starts null instead of empty, so leaving one unset differs from
     * setting it to an empty string.
     */
    @SerializedName("customerPassword")
    var customerPassword: String? = null

    @SerializedName("dealerCode")
    var dealerCode: String? = null

    @SerializedName("dob")
    var dob: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("salutation")
    var salutation: String? = null
}

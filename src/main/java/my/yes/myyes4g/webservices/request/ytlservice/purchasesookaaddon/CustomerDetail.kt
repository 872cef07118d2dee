/*
 * Customer block nested in PurchaseSookaAddonContentData; every field starts as an empty string
 * except alternatePhoneNumber, which is prefilled from stored preferences.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils

import com.google.gson.annotations.SerializedName

class CustomerDetail {

    @SerializedName("customerFullName")
    var customerFullName: String? = ""

    @SerializedName("email")
    var email: String? = ""

    @SerializedName("gender")
    var gender: String? = ""

    @SerializedName("loginYesId")
    var loginYesId: String? = ""

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("customerYesId")
    var customerYesId: String? = ""

    /**
     * Evaluated when each object is built, so it holds the value stored under
     * customer_mobile_number at that moment, not later changes.
     */
    @SerializedName("alternatePhoneNumber")
    var alternatePhoneNumber: String? = PrefUtils.readString(MyYes4G.instance, "customer_mobile_number")

}

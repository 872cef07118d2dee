/*
 * Billing address fields, serialized by Gson under their own names.
 */
package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import com.google.gson.annotations.SerializedName

class BillingAddress {
    /**
     * Each field is nullable but starts as an empty string, so it is sent as "" unless it is
     * explicitly set to null.
     */
    @SerializedName("addressLine")
    var addressLine: String? = ""

    @SerializedName("cityCode")
    var cityCode: String? = ""

    @SerializedName("city")
    var city: String? = ""

    @SerializedName("stateCode")
    var stateCode: String? = ""

    @SerializedName("state")
    var state: String? = ""

    @SerializedName("country")
    var country: String? = ""

    @SerializedName("postalCode")
    var postalCode: String? = ""
}

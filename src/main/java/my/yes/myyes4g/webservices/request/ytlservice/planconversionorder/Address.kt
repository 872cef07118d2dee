/*
 * Postal address nested in a plan conversion order request; Gson writes each field under its
 * annotated JSON key.
 */
package my.yes.myyes4g.webservices.request.ytlservice.planconversionorder

import com.google.gson.annotations.SerializedName

class Address {

    @SerializedName(value = "addressLine")
    var addressLine: String? = ""

    @SerializedName(value = "city")
    var city: String? = ""

    @SerializedName(value = "cityCode")
    var cityCode: String? = ""

    @SerializedName(value = "country")
    var country: String? = "MALAYSIA"

    @SerializedName(value = "postalCode")
    var postalCode: String? = ""

    @SerializedName(value = "state")
    var state: String? = ""

    @SerializedName(value = "stateCode")
    var stateCode: String? = ""
}

/*
 * Delivery address for a SIM order, with the city and state each given both as a code and as a
 * name.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createorderforsim

import com.google.gson.annotations.SerializedName

class DeliveryAddress {
    @SerializedName("addressLine")
    var addressLine: String? = ""

    /**
     * Written under the JSON key addressLine1, whatever the property's name.
     */
    @SerializedName("addressLine1")
    var addressLine1KopiOrder: String? = ""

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

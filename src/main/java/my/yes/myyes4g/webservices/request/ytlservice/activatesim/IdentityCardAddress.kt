/*
 * Gson address block carried in RequestActivateSim.identityCardAddress, where every field starts
 * as an empty string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.activatesim

import com.google.gson.annotations.SerializedName

class IdentityCardAddress {
    /**
     * City and state each have a code field and a name field, and nothing here keeps a pair
     * consistent.
     */
    @SerializedName("cityCode")
    var cityCode: String? = ""

    @SerializedName("city")
    var city: String? = ""

    @SerializedName("state")
    var state: String? = ""

    @SerializedName("country")
    var country: String? = ""

    @SerializedName("postalCode")
    var postalCode: String? = ""

    @SerializedName("addressLine")
    var addressLine: String? = ""

    @SerializedName("stateCode")
    var stateCode: String? = ""
}

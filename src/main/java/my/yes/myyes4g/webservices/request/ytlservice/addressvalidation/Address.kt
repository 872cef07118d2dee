/*
 * Address request body with free-form address lines, and a region code fixed to "MY" for every
 * instance.
 */
package my.yes.myyes4g.webservices.request.ytlservice.addressvalidation

import com.google.gson.annotations.SerializedName

class Address {

    @SerializedName("addressLines")
    var addressLines: List<String>? = null

    @SerializedName("regionCode")
    private val regionCode: String = "MY"
}

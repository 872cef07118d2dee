/*
 * Country entry for a passport country list, mapped by Gson from JSON.
 */
package my.yes.myyes4g.webservices.response.ytlservice.passportcountry

import com.google.gson.annotations.SerializedName

class CountryCode() {
    @SerializedName("isPopular")
    var isPopular = false

    @SerializedName("ccCountryCode")
    var ccCountryCode: String? = ""

    @SerializedName("countryCode")
    var countryCode: String? = ""

    @SerializedName("countryName")
    var countryName: String? = ""

    /**
     * It has no SerializedName, so Gson matches it by its field name, and it stays false when the
     * JSON lacks it.
     */
    var isDivider = false
}

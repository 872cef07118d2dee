/*
 * Gson-mapped wrapper for a list of CountryCode entries, null when absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.passportcountry

import com.google.gson.annotations.SerializedName

class ResponsePassportCountry {
    @SerializedName("countryCodeList")
    var countryCodeList: List<CountryCode>? = null
}

/*
 * One country entry that Gson fills from the country list JSON, each of its three values nullable.
 */
package my.yes.myyes4g.webservices.response.ytlservice.creditcard

import com.google.gson.annotations.SerializedName

class CountryCodeList(
    @field:SerializedName("ccCountryCode")
    var ccCountryCode: String?,
    @field:SerializedName("countryCode")
    var countryCode: String?,
    @field:SerializedName("countryName")
    var countryName: String?
)

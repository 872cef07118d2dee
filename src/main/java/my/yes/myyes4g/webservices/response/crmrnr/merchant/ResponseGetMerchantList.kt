/*
 * Gson wrapper mapping the "data" array to merchant entries; it stays null if the key is missing.
 */
package my.yes.myyes4g.webservices.response.crmrnr.merchant

import com.google.gson.annotations.SerializedName

class ResponseGetMerchantList {
    @field:SerializedName("data")
    var merchantDetailsList: List<MerchantDetails>? = null
}

/*
 * Gson model that holds discountAmount and estimatedETC as strings, both defaulting to empty text.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck

import com.google.gson.annotations.SerializedName

class EtcPriceInfo {

    @SerializedName("discountAmount")
    var discountAmount: String? = ""

    @SerializedName("estimatedETC")
    var estimatedETC: String? = ""

}

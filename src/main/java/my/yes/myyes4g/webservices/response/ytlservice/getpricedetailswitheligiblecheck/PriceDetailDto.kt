/*
 * Gson model for one breakdown line: a price name and its amount before tax, as text.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck

import com.google.gson.annotations.SerializedName

class PriceDetailDto {

    @SerializedName("priceName")
    var priceName: String? = ""

    @SerializedName("priceExclTax")
    var priceExclTax: String? = ""

}

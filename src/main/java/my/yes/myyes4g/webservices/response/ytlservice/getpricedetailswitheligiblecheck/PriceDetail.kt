/*
 * Gson model for a price breakdown: a list of PriceDetailDto lines, totals with and without tax,
 * the tax amount, the outstanding bill and a nested EtcPriceInfo.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck

import com.google.gson.annotations.SerializedName

class PriceDetail {

    @SerializedName("etcPriceInfo")
    var etcPriceInfo: EtcPriceInfo? = null

    @SerializedName("priceDetailDtoList")
    var priceDetailDtoList: List<PriceDetailDto>? = null

    /**
     * All totals are kept as strings, so any arithmetic on them needs parsing first.
     */
    @SerializedName("totalPriceInclTax")
    var totalPriceInclTax: String? = ""

    @SerializedName("totalPriceExclTax")
    var totalPriceExclTax: String? = ""

    @SerializedName("totalTaxAmount")
    var totalTaxAmount: String? = ""

    @SerializedName("outstandingBillAmount")
    var outstandingBillAmount: String? = ""

}

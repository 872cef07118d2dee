/*
 * Nested purchase details that RequestGetPriceDetailsWithEligibleCheck holds as
 * purchaseAttributes; every field defaults to null, so only the fields a caller sets carry values.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck

import com.google.gson.annotations.SerializedName

class PurchaseAttributes {

    @SerializedName("accessoriesPartNo")
    var accessoriesPartNo: List<String>?= null

    @SerializedName("devicePartNo")
    var devicePartNo: List<String>?= null

    /**
     * The flag is a nullable Boolean, so an unset value stays distinct from false.
     */
    @SerializedName("eSim")
    var eSim: Boolean?= null

    @SerializedName("enableAutoRenew")
    var enableAutoRenew: String?= null

    @SerializedName("offerCode")
    var offerCode: String?= null

    @SerializedName("targetProductCode")
    var targetProductCode: String?= null

    @SerializedName("targetSubsPlanCode")
    var targetSubsPlanCode: String?= null

}

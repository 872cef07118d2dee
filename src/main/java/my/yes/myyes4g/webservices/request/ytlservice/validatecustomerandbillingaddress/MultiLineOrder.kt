/*
 * Groups a primary line with its supplementary lines.
 */
package my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress

import com.google.gson.annotations.SerializedName

class MultiLineOrder {
    /**
     * The JSON keys differ from the property names, and the keys are what set the wire format.
     */
    @SerializedName("primaryProductCodeDetails")
    var primaryBundleMapIdDetails: PrimaryBundleMapIdDetails? = null

    @SerializedName("supplementaryProductCodeList")
    var supplementaryBundleMapIdList: List<SupplementaryBundleMapId>? = null
}

/*
 * Gson entry of OrderDetail.multiLineOrderList, pairing one primary line with its list of
 * supplementary lines.
 */
package my.yes.myyes4g.webservices.request.ytlservice.activatesim

import com.google.gson.annotations.SerializedName

class MultiLineOrder {
    /**
     * Property names differ from the JSON keys; Gson writes the annotated keys.
     */
    @SerializedName("primaryProductCodeDetails")
    var primaryBundleMapIdDetails: PrimaryBundleMapIdDetails? = null


    @SerializedName("supplementaryProductCodeList")
    var supplementaryBundleMapIdList: List<SupplementaryBundleMapId>? = null

}

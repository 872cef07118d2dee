/*
 * One line of a multi-line SIM order, with one primary entry and a list of supplementary ones; the
 * JSON keys use productCode names.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createorderforsim

import com.google.gson.annotations.SerializedName

class MultiLineOrder {
    @SerializedName("primaryProductCodeDetails")
    var primaryBundleMapIdDetails: PrimaryBundleMapIdDetails? = null

    @SerializedName("supplementaryProductCodeList")
    var supplementaryBundleMapIdList: List<SupplementaryBundleMapId>? = null
}

/*
 * Holds one broadband bundle entry that Gson parses from the view-by-bundles response. Every field
 * is a string, and a key missing from the JSON leaves that field as an empty string.
 */
package my.yes.myyes4g.webservices.response.yesshop.broadbandviewbundle

import com.google.gson.annotations.SerializedName

class BroadbandBundleDetails {
    @SerializedName("plan_bundle_type")
    var planBundleType: String = ""

    @SerializedName("contract_type")
    var contractType: String = ""

    @SerializedName("yos_api_bundle_data")
    var yosApiBundleData: String = ""

    @SerializedName("bundle_desc")
    var bundleDesc: String = ""

    @SerializedName("bundle_status")
    var bundleStatus: String = ""

    @SerializedName("display_plan_name")
    var displayPlanName: String = ""
}

/*
 * Wraps the response's "data" array as a list of broadband bundle entries.
 */
package my.yes.myyes4g.webservices.response.yesshop.broadbandviewbundle

import com.google.gson.annotations.SerializedName

class ResponseBroadbandViewByBundles {
    @SerializedName("data")
    var bbBundleDetails: List<BroadbandBundleDetails>? = null

}

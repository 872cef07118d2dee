/*
 * Plan and product bundle details nested in the sooka order request. Unlike the other fields,
 * applicationSource starts as null rather than as an empty string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.sookaorder

import com.google.gson.annotations.SerializedName

class OrderDetail {

    @SerializedName("applicationSource")
    var applicationSource: String? = null  //can be null

    @SerializedName("planName")
    var planName: String? = ""

    @SerializedName("productBundleId")
    var productBundleId: String? = ""
}

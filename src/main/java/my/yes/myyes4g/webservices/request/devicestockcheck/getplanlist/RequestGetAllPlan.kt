/*
 * Plan-list request body whose authCode defaults to the string "55" unless a caller overwrites it.
 */
package my.yes.myyes4g.webservices.request.devicestockcheck.getplanlist

import com.google.gson.annotations.SerializedName

class RequestGetAllPlan {
    @SerializedName("authCode")
    var authCode: String? = "55"

}

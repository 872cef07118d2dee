package my.yes.myyes4g.webservices.response.devicestockcheck.getplanlist

import com.google.gson.annotations.SerializedName

/** The "result" object of ResponseGetAllPlan: the plan items. */
class Result {
    @SerializedName("items")
    var items: List<Item>? = null
}

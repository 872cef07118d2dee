/*
 * Gson target wrapping the reply's "result" object, which stays null when the key is absent.
 */
package my.yes.myyes4g.webservices.response.devicestockcheck.getplanlist

import com.google.gson.annotations.SerializedName

class ResponseGetAllPlan {

    @SerializedName("result")
    var result: Result? = null
}

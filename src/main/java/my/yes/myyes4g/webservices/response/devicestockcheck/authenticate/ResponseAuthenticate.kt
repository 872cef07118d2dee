/*
 * Gson target for an authenticate reply. The success flag reads false when absent, and result
 * holds a string.
 */
package my.yes.myyes4g.webservices.response.devicestockcheck.authenticate

import com.google.gson.annotations.SerializedName

class ResponseAuthenticate {
    @SerializedName("success")
    var success = false

    @SerializedName("result")
    var result: String? = ""
}

/*
 * Gson model for an error body; success stays false when absent.
 */
package my.yes.myyes4g.webservices.response.networktestdrive

import com.google.gson.annotations.SerializedName

class NetworkTestDriveErrorBody {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("success")
    var success = false
}

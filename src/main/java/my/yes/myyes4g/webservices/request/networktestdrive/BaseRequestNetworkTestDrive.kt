/*
 * Base for network test drive requests; Gson serializes these private fixed fields into each
 * subclass's JSON body.
 */
package my.yes.myyes4g.webservices.request.networktestdrive

import com.google.gson.annotations.SerializedName

open class BaseRequestNetworkTestDrive {
    @SerializedName("build_version")
    private val buildVersion: String = "2.0.533"

    @SerializedName("platform_name")
    private val platformName: String = "ANDROID"
}

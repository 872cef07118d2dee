/*
 * Open base class for shop request bodies. It adds a fixed build version and the platform name
 * ANDROID to the JSON of every subclass.
 */
package my.yes.myyes4g.webservices.request.yesshop

import com.google.gson.annotations.SerializedName

open class BaseRequestYesShop {
    @SerializedName("build_version")
    private val buildVersion: String =
        "2.0.533"

    @SerializedName("platform_name")
    private val platformName: String =
        "ANDROID"
}

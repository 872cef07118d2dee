/*
 * Base for voucher-reward request bodies; Gson serializes these inherited locale, build version
 * and platform fields alongside each subclass's own.
 */
package my.yes.myyes4g.webservices.request.crmrnr

import com.google.gson.annotations.SerializedName

open class BaseRequestVoucherRewards {
    @SerializedName("locale")
    var locale: String? = ""

    @SerializedName("build_version")
    var buildVersion: String? = "2.0.533"

    @SerializedName("platform_name")
    var platformName: String? = "ANDROID"
}

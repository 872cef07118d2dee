/*
 * Base for DPMS request bodies; subclasses inherit a fixed build version and platform name, but no
 * locale.
 */
package my.yes.myyes4g.webservices.request.dpms

import com.google.gson.annotations.SerializedName

open class BaseRequestDpms {
    @SerializedName("build_version")
    var buildVersion: String? = "2.0.533"

    @SerializedName("platform_name")
    var platformName: String? = "ANDROID"
}

/*
 * Base for SugarCRM requests; Gson adds these camelCase build and platform keys to every
 * subclass's JSON body.
 */
package my.yes.myyes4g.webservices.request.sugarcrm

import com.google.gson.annotations.SerializedName

open class BaseRequestSCRM {
    @SerializedName("buildVersion")
    private val buildVersion: String = "2.0.533"

    @SerializedName("platformName")
    private val platformName: String = "ANDROID"
}

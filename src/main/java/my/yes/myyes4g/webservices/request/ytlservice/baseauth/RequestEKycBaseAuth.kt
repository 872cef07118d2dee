/*
 * Gson body for the eKYC auth call, which extends BaseRequestEKycService with device and app
 * details that the caller fills in before sending.
 */
package my.yes.myyes4g.webservices.request.ytlservice.baseauth

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestEKycService
import com.google.gson.annotations.SerializedName

class RequestEKycBaseAuth : BaseRequestEKycService() {

    @SerializedName("deviceMake")
    var deviceMake: String? = ""

    @SerializedName("deviceModel")
    var deviceModel: String? = ""

    @SerializedName("application")
    var application: String? = ""

    @SerializedName("buildVersion")
    var buildVersion: String? = ""

    @SerializedName("packageName")
    var packageName: String? = ""

    @SerializedName("serviceCompatibilityVersionNumber")
    var serviceCompatibilityVersionNumber: String? = ""

    /**
     * Unlike RequestBaseAuth and RequestYOSBaseAuth, which default this to "V2", it starts empty
     * here, so it is sent empty unless the caller sets it.
     */
    @SerializedName("encryptionVersion")
    var encryptionVersion: String? = ""

}

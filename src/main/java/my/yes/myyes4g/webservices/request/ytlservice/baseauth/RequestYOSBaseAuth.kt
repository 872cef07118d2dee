/*
 * YOS auth request that adds an app version to BaseRequestYTLService's fields.
 */
package my.yes.myyes4g.webservices.request.ytlservice.baseauth

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestYOSBaseAuth : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: String? = ""

    /**
     * Defaults to "V2", but as a nullable var the caller can overwrite it or set it to null.
     */
    @SerializedName("encryptionVersion")
    var encryptionVersion: String? = "V2"

}

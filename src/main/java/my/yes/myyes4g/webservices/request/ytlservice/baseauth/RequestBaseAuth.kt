/*
 * Base auth request that adds one field to BaseRequestYTLService's payload.
 */
package my.yes.myyes4g.webservices.request.ytlservice.baseauth

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestBaseAuth : BaseRequestYTLService() {

    /**
     * Private and val, so every instance sends "V2" and callers cannot change it.
     */
    @SerializedName("encryptionVersion")
    private val encryptionVersion: String = "V2"

}

/*
 * Request body for resubmitting an MNP request, referring to the earlier request by its old
 * reference ID.
 */
package my.yes.myyes4g.webservices.request.ytlservice.resubmitmnp

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestResubmitMnp : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("oldReferenceId")
    var oldReferenceId: String? = ""

    /**
     * Nullable Boolean starting at false; assigning null would drop the key under Gson's default
     * null handling.
     */
    @SerializedName("bundlePlan")
    var bundlePlan: Boolean? = false
}

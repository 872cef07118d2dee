/*
 * Request for an e-verify status check; it has no base class, so locale and requestId are declared
 * here directly.
 */
package my.yes.myyes4g.webservices.request.ytlservice.checkeverifystatus

import com.google.gson.annotations.SerializedName

class RequestCheckEVerifyStatus {
    @SerializedName("locale")
    var locale: String = ""

    @SerializedName("requestId")
    var requestId: String = ""

    @SerializedName("originalPortalRequestId")
    var originalPortalRequestId: String = ""

    @SerializedName("mdiRefId")
    var mdiRefId: String = ""
}

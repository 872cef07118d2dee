/*
 * Standalone request body, not derived from BaseRequestYTLService; its settable string fields
 * default to empty.
 */
package my.yes.myyes4g.webservices.request.ytlservice.everify

import com.google.gson.annotations.SerializedName

class RequestEVerify {
    @SerializedName("locale")
    var locale: String? = ""

    @SerializedName("requestId")
    var requestId: String? = ""

    @SerializedName("portalRequestId")
    var portalRequestId: String? = ""

    @SerializedName("name")
    var name: String? = ""

    @SerializedName("icNumber")
    var icNumber: String? = ""

    /**
     * Private, so code outside the class cannot change it and every instance sends functionName
     * "ACTIVATION".
     */
    @SerializedName("functionName")
    private var functionName: String = "ACTIVATION"
}

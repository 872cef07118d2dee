/*
 * Request body for listing bundle plans the subscriber can convert to, with a flag for the
 * re-contract flow.
 */
package my.yes.myyes4g.webservices.request.ytlservice.gettargetbundleplanconversionlist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetTargetBundlePlanConversionList : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: String = ""

    /**
     * Defaults to false; being nullable, a caller may also set it to null.
     */
    @SerializedName("reContractFlow")
    var reContractFlow: Boolean? = false

}

/*
 * Eligibility check request for the network test drive. It sends identity and contact details
 * alongside the build version and platform inherited from BaseRequestNetworkTestDrive.
 */
package my.yes.myyes4g.webservices.request.networktestdrive.eligiblecheck

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.networktestdrive.BaseRequestNetworkTestDrive

class RequestDoEligibilityCheck : BaseRequestNetworkTestDrive() {

    /**
     * All four start empty; any left unset are serialized as empty strings rather than omitted.
     */
    @SerializedName("nric")           var nric: String = ""
    @SerializedName("name")           var name: String = ""
    @SerializedName("mobile")         var mobile: String = ""
    @SerializedName("email")          var email: String = ""
}

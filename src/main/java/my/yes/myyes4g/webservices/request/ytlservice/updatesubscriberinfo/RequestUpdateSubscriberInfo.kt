/*
 * Wraps a subscriber-info update as one string payload, and builds on a different base request
 * type from the other requests here.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updatesubscriberinfo

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestEKycService

class RequestUpdateSubscriberInfo: BaseRequestEKycService() {

    @SerializedName("contentData")
    var contentData: String? = ""

}

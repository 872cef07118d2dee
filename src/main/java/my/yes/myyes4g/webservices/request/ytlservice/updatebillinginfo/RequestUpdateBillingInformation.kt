/*
 * Wraps a billing-information update in a single string payload, so structured details must be
 * turned into text before they are assigned.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestUpdateBillingInformation : BaseRequestYTLService() {

    @SerializedName("contentData")
    var contentData: String = ""

}

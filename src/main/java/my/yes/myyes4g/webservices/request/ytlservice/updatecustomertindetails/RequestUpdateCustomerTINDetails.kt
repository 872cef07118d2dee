/*
 * JSON body for updating a customer's TIN together with a security type, a security ID and the app
 * version. Every field starts empty rather than null.
 */
package my.yes.myyes4g.webservices.request.ytlservice.updatecustomertindetails

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

class RequestUpdateCustomerTINDetails: BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("securityType")
    var securityType: String? = ""

    @SerializedName("securityId")
    var securityId: String? = ""

    @SerializedName("customerTin")
    var customerTin: String? = ""

}

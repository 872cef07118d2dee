/*
 * Request body that carries the app version and a target email address, on top of the fields
 * inherited from BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.sendemailforesim

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestSendEmailForESim : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("emailAddress")
    var emailAddress: String? = ""

}

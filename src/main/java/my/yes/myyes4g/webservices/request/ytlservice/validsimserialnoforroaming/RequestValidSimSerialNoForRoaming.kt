/*
 * Request body for validating a SIM serial number for roaming. It adds only appVersion to what
 * BaseRequestYTLService carries.
 */
package my.yes.myyes4g.webservices.request.ytlservice.validsimserialnoforroaming

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestValidSimSerialNoForRoaming : BaseRequestYTLService() {
    @SerializedName( "appVersion" )
    var appVersion = ""

}

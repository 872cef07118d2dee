/*
 * Request body for listing universities, filtered by an active status; both fields default to
 * empty strings.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getuniversitylist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetUniversityList : BaseRequestYTLService() {
    @SerializedName("activeStatus")
    var activeStatus: String = ""

    @SerializedName("appVersion")
    var appVersion: String = ""

}

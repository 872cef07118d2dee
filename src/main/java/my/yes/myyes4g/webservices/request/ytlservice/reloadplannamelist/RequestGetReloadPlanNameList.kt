/*
 * Gson-mapped request extending BaseRequestYTLService that adds only a package name, which stays
 * null until set.
 */
package my.yes.myyes4g.webservices.request.ytlservice.reloadplannamelist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetReloadPlanNameList : BaseRequestYTLService() {
    @SerializedName("packageName")
    var packageName: String? = null
}

package my.yes.myyes4g.webservices.request.ytlservice.getaddonslist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetAddOnsListDetails : BaseRequestYTLService() {
    /**
     * Roaming fields default to null, unlike the empty-string defaults of the remaining fields.
     */
    @ko4("roamingCategoryName")
    var roamingCategoryName: String? = null

    /**
     * Nullable Boolean: true, false, or unset.
     */
    @ko4("roamingPassEnabled")
    var roamingPassEnabled: Boolean? = null

    @ko4("roamingPassName")
    var roamingPassName: String? = null

    @ko4("packageName")
    var packageName = ""

    @ko4("accountType")
    var accountType = ""

    @ko4("appVersion")
    var appVersion = ""

    @ko4("securityType")
    var securityType = ""

    @ko4("securityId")
    var securityId = ""
}

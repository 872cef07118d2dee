/*
 * Gson serializes this request body with package, account, security and version fields plus three
 * optional roaming fields. It extends BaseRequestYTLService. Fields left null are dropped from the
 * JSON under default Gson settings.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getaddonslist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetAddOnsListDetails : BaseRequestYTLService() {
    /**
     * The three roaming fields below start as null, so none of them appears in the JSON until
     * assigned.
     */
    @SerializedName("roamingCategoryName")
    var roamingCategoryName: String? = null

    /**
     * A nullable Boolean, so it has three states: absent, true or false.
     */
    @SerializedName("roamingPassEnabled")
    var roamingPassEnabled: Boolean? = null

    @SerializedName("roamingPassName")
    var roamingPassName: String? = null

    @SerializedName("packageName")
    var packageName = ""

    @SerializedName("accountType")
    var accountType = ""

    /**
     * Nullable but starting as "", so it is sent unless set to null.
     */
    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("securityType")
    var securityType = ""

    @SerializedName("securityId")
    var securityId = ""
}

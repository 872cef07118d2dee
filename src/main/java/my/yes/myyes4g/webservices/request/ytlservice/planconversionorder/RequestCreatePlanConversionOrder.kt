/*
 * Holds the body of a plan conversion order request, which Gson writes under the annotated keys
 * together with the fields inherited from BaseRequestYTLService. Callers fill the fields before
 * sending. Nothing here checks them, so keeping the address, flags and amounts consistent is up to
 * the caller.
 */
package my.yes.myyes4g.webservices.request.ytlservice.planconversionorder

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestCreatePlanConversionOrder: BaseRequestYTLService() {

    @SerializedName(value = "address")
    var address : Address? = null

    @SerializedName(value = "alternatePhoneNumber")
    var alternatePhoneNumber : String? = null

    /**
     * Non-nullable flags like this one and the two below always appear in the JSON, as false when
     * unset.
     */
    @SerializedName(value = "bundleConversion")
    var bundleConversion : Boolean = false

    @SerializedName(value = "eSIMUser")
    var eSIMUser : Boolean = false

    @SerializedName(value = "eSim")
    var eSim : Boolean = false

    /**
     * Nullable with a null default, unlike the flags above, so an unset value is kept apart from
     * false.
     */
    @SerializedName(value = "nativeSimRequiredFlag")
    var nativeSimRequiredFlag: Boolean? = null

    @SerializedName(value = "partNumber")
    var partNumber: String? = null

    @SerializedName(value = "sameAsBillingAddress")
    var sameAsBillingAddress: Boolean? = null

    @SerializedName(value = "targetAccessoriesBundleIdList")
    var targetAccessoriesBundleIdList: List<String>? = null

    @SerializedName(value = "targetProductCode")
    var targetProductCode : String? = null

    @SerializedName(value = "targetSubsPlanCode")
    var targetSubsPlanCode : String? = null

    @SerializedName(value = "sourcePlanName")
    var sourcePlanName : String? = ""

    @SerializedName(value = "sourcePlanType")
    var sourcePlanType : String? = ""

    @SerializedName(value = "targetPlanName")
    var targetPlanName : String? = ""

    @SerializedName(value = "targetPlanType")
    var targetPlanType : String? = ""

    @SerializedName(value = "securityId")
    var securityId : String? = ""

    @SerializedName(value = "securityType")
    var securityType : String? = ""

    @SerializedName(value = "appVersion")
    var appVersion : String? = ""

    @SerializedName(value = "loggedInYesId")
    var loggedInYesId : String? = ""

    /**
     * Money values are strings, so the caller decides their number format; an amount left unset is
     * sent as an empty string.
     */
    @SerializedName(value = "totalAmount")
    var totalAmount : String? = ""

    @SerializedName(value = "totalSstAmount")
    var totalSstAmount : String? = ""

    @SerializedName(value = "roundingAdjustmentAmount")
    var roundingAdjustmentAmount : String? = ""

    @SerializedName(value = "grandTotalAmount")
    var grandTotalAmount : String? = ""

    @SerializedName(value = "outstandingBillAmount")
    var outstandingBillAmount : String? = ""

    /**
     * Nullable but defaults to false, so it is null only if a caller assigns null.
     */
    @SerializedName(value = "reContractFlow")
    var reContractFlow : Boolean? = false
}

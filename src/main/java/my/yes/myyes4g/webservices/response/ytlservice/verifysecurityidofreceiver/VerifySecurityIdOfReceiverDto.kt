/*
 * Describes one entry of the receiver-verification list. Gson fills the eleven annotated string
 * fields from JSON, each nullable and defaulting to an empty string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver

import com.google.gson.annotations.SerializedName

class VerifySecurityIdOfReceiverDto  {
    @SerializedName("contentData")
    var contentData: String? =""

    @SerializedName("maskedMsisdn")
    var maskedMsisdn: String? =""

    @SerializedName("accountType")
    var accountType: String? =""

    @SerializedName("basePlanName")
    var basePlanName: String? =""

    @SerializedName("packageName")
    var packageName: String? =""

    @SerializedName("serviceType")
    var serviceType: String? =""

    @SerializedName("accountStatus")
    var accountStatus: String? =""

    @SerializedName("displayName")
    var displayName: String? =""

    @SerializedName("billingAccountNumber")
    var billingAccountNumber: String? =""

    @SerializedName("serviceInstanceType")
    var serviceInstanceType: String? =""

    @SerializedName("hierarchyType")
    var hierarchyType: String? =""

    var decryptedMsisdn: String? =""
    var decryptedYesId: String? =""
}

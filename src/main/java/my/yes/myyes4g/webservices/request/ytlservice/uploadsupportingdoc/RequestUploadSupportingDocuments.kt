/*
 * Flat supporting-document request with session, locale, plan, security, university and
 * app-version fields. Unlike the image-upload requests, it extends no base class.
 */
package my.yes.myyes4g.webservices.request.ytlservice.uploadsupportingdoc

import com.google.gson.annotations.SerializedName

class RequestUploadSupportingDocuments {
    /**
     * Every field defaults to an empty string, so unset keys are still sent with empty values.
     */
    @SerializedName("requestId")
    var requestId: String = ""

    @SerializedName("locale")
    var locale: String = ""

    @SerializedName("sessionId")
    var sessionId: String = ""

    @SerializedName("planName")
    var planName: String = ""

    @SerializedName("planType")
    var planType: String = ""

    @SerializedName("securityType")
    var securityType: String = ""

    @SerializedName("securityId")
    var securityId: String = ""

    @SerializedName("universityName")
    var universityName: String = ""

    @SerializedName("appVersion")
    var appVersion: String = ""
}

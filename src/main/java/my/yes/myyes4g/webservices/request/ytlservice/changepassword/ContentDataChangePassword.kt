/*
 * Change-password payload with request id, MSISDN, old and new password, source and authentication
 * type. Each starts as an empty string, and Gson sends them under the annotated names.
 */
package my.yes.myyes4g.webservices.request.ytlservice.changepassword

import com.google.gson.annotations.SerializedName

class ContentDataChangePassword {

    @SerializedName("requestId")
    var requestId: String? = ""

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("oldPassword")
    var oldPassword: String? = ""

    @SerializedName("newPassword")
    var newPassword: String? = ""

    @SerializedName("source")
    var source: String? = ""

    @SerializedName("authenticationType")
    var authenticationType: String? = ""

}

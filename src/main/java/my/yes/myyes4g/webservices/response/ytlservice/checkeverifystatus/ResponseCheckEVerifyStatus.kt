/*
 * Gson-mapped response that adds one flag, mdiStatusSuccess, which stays false when the JSON
 * leaves it out.
 */
package my.yes.myyes4g.webservices.response.ytlservice.checkeverifystatus

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseCheckEVerifyStatus: BaseResponse() {
    @SerializedName("mdiStatusSuccess")
    var mdiStatusSuccess: Boolean = false
}

/*
 * Gson response whose single flag is read from the JSON key updateStatus and stays false when that
 * key is missing.
 */
package my.yes.myyes4g.webservices.response.ytlservice.updatebillinginfo

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseUpdateBillingInfo : BaseResponse() {
    @SerializedName("updateStatus")
    var updateStatus = false
}

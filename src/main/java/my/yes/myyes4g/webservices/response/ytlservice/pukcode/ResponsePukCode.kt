/*
 * Response wrapping a list of PUK entries. The list and its items are nullable, so check both.
 */
package my.yes.myyes4g.webservices.response.ytlservice.pukcode

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponsePukCode : BaseResponse() {
    @SerializedName("pukCodeList")
    var pukCodeList: List<PukCodeList?>? = null
}

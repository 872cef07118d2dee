/*
 * Gson response with one status flag; Gson sets the field directly, while the private setter
 * leaves other code able only to read it.
 */
package my.yes.myyes4g.webservices.response.ytlservice.updateautobilling

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseUpdateAutoBillingStatus : BaseResponse() {

    @SerializedName("status")
    var status: Boolean = false
        private set
}

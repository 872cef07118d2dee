/*
 * Gson-mapped response with one flag for whether eSIM may be displayed.
 */
package my.yes.myyes4g.webservices.response.ytlservice.mnpesimsupport

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseEsimAllowedToDisplay : BaseResponse() {
    /**
     * Stays false when the key is absent.
     */
    @SerializedName("esimAllowedToDisplay")
    var esimAllowedToDisplay = false
}

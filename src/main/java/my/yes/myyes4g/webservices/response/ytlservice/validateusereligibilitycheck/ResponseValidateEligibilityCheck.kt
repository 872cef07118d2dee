/*
 * Carries one Gson-mapped flag, creditCheckPassed, which stays false when the response omits that
 * key.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validateusereligibilitycheck

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseValidateEligibilityCheck : BaseResponse(){
    @SerializedName("creditCheckPassed")
    var creditCheckPassed: Boolean = false
}

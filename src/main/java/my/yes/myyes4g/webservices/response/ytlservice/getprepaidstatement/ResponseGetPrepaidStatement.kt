/*
 * Gson model that wraps a single nested PrepaidStatementInfo next to the BaseResponse fields; it
 * stays null when prepaidStatementInfo is missing.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getprepaidstatement

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseGetPrepaidStatement : BaseResponse() {


    @SerializedName("prepaidStatementInfo")
    var prepaidStatementInfo: PrepaidStatementInfo? = null



}

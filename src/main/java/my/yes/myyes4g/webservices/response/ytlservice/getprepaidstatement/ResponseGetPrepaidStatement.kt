package my.yes.myyes4g.webservices.response.ytlservice.getprepaidstatement

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.JsonField

class ResponseGetPrepaidStatement : BaseResponse() {


    /**
     * Null until set; check it before reading any statement field.
     */
    @JsonField("prepaidStatementInfo")
    var prepaidStatementInfo: PrepaidStatementInfo? = null



}

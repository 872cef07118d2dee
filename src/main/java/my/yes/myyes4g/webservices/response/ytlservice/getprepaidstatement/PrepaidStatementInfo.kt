package my.yes.myyes4g.webservices.response.ytlservice.getprepaidstatement

import unnamed.JsonField

/**
 * Fields start as empty strings but are nullable, so check both cases.
 */
class PrepaidStatementInfo {

    @JsonField("statementPath")
    var statementPath: String? = ""

    @JsonField("statementFileName")
    var statementFileName: String? = ""

    @JsonField("billType")
    var billType: String? = ""

}

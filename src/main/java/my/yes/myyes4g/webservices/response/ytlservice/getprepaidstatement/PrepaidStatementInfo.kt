/*
 * Gson model for one prepaid statement entry: where the statement file lives, its file name and
 * its bill type, all held as text.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getprepaidstatement

import com.google.gson.annotations.SerializedName

class PrepaidStatementInfo {

    @SerializedName("statementPath")
    var statementPath: String? = ""

    @SerializedName("statementFileName")
    var statementFileName: String? = ""

    @SerializedName("billType")
    var billType: String? = ""

}

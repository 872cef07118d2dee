/*
 * Gson fills one cash-out bank entry with an id, a name and minimum and maximum lengths held as
 * Long, each zero or empty if absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks

import com.google.gson.annotations.SerializedName

class CashOutBankList {
    @SerializedName("bankId")
    var bankId: Long = 0

    @SerializedName("maxLength")
    var maxLength: Long = 0

    @SerializedName("minLength")
    var minLength: Long = 0

    @SerializedName("bankName")
    var bankName: String = ""

}

/*
 * Gson response wrapping the cash-out bank entries; the list stays null, not empty, when the JSON
 * has no such key.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseCashOutBankList : BaseResponse() {

    @SerializedName("cashOutBankList")
    var cashOutBankList: List<CashOutBankList>? = null

}

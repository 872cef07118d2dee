/*
 * Gson model for one bank type, holding its banks; the helper reads only personal-type groups.
 */
package my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata

import com.google.gson.annotations.SerializedName

class FpxBankTypeDetailList {
    @SerializedName("bankType")
    var bankType: String? = null

    @SerializedName("fpxDataList")
    var fpxDataList: List<FpxDataList>? = null
}

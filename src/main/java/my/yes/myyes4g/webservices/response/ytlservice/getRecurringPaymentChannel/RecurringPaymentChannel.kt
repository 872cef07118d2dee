/*
 * Gson model for one recurring payment channel: its transaction count, payment mode and purchase
 * type.
 */
package my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel

import com.google.gson.annotations.SerializedName

class RecurringPaymentChannel{

    @SerializedName("txnCount")
    var txnCount:Long=0

    @SerializedName("paymentMode")
    var paymentMode:String?=""

    @SerializedName("purchaseType")
    var purchaseType:String?=""

}

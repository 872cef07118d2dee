/*
 * Wraps one OrderDetailsSavedCard so that Gson writes it under the JSON key orderDetails.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard

import com.google.gson.annotations.SerializedName

class OrderDetailsContentData {

    @SerializedName("orderDetails")
    var orderDetailsSavedCard: OrderDetailsSavedCard? = null

}

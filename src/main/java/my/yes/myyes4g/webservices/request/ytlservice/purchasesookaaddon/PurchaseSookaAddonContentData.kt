/*
 * Groups the customer, delivery address, order and payment blocks for one add-on purchase. Order
 * and payment types come from the sookaorder package. All four start null, so callers must set
 * each block they need before serializing.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon

import my.yes.myyes4g.webservices.request.ytlservice.sookaorder.OrderDetail
import my.yes.myyes4g.webservices.request.ytlservice.sookaorder.PaymentInfo

import com.google.gson.annotations.SerializedName

class PurchaseSookaAddonContentData {

    @SerializedName("customerDetail")
    var customerDetail: CustomerDetail? = null

    @SerializedName("deliveryAddress")
    var deliveryAddress: DeliveryAddress? = null

    @SerializedName("orderDetail")
    var orderDetail: OrderDetail? = null

    @SerializedName("paymentInfo")
    var paymentInfo: PaymentInfo? = null

}

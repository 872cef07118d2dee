/*
 * Top-level body of a create-order request, built on the shared YTL base request, bundling the app
 * version, the source, and nullable delivery, order and eKYC customer sections that Gson writes as
 * nested objects.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createorderforsim

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestCreateOrder : BaseRequestYTLService(){

    @SerializedName("appVersion")
    var appVersion : String = ""

    @SerializedName("source")
    var source : String = ""

    @SerializedName("deliveryAddress")
    var deliveryAddress : DeliveryAddress? = null

    @SerializedName("orderDetail")
    var orderDetail : OrderDetail? = null

    @SerializedName("eKYCCustomerDetail")
    var eKYCCustomerDetail : EKYCCustomerDetail? = null

    /**
     * Same type as eKYCCustomerDetail but a different JSON key that differs only in case, so Gson
     * treats the two as separate fields and writes whichever ones are set.
     */
    @SerializedName("ekycCustomerDetail")
    var ekycCustomerDetailKopiOrder: EKYCCustomerDetail? = null
}

/*
 * Gson body for SIM activation, extending BaseRequestYTLService and nesting customer, card,
 * billing, identity-address, order, supplementary, verification and quick-sell blocks. Nested
 * objects start null, so Gson omits each one from the JSON until it is set.
 */
package my.yes.myyes4g.webservices.request.ytlservice.activatesim

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.BillingAddress
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.CustomerDetail
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryInfo

class RequestActivateSim : BaseRequestYTLService() {
    @SerializedName("password")
    var password: String? = ""

    @SerializedName("customerDetail")
    var customerDetail: CustomerDetail? = null

    /**
     * A string flag rather than a Boolean, sent as N unless changed.
     */
    @SerializedName("saveCreditCard")
    var saveCreditCard: String? = "N"

    @SerializedName("cardDetailRequest")
    var cardDetailRequest: CardDetailRequest? = null


    @SerializedName("billingAddress")
    var billingAddress: BillingAddress? = null


    @SerializedName("identityCardAddress")
    var identityCardAddress: IdentityCardAddress? = null


    @SerializedName("orderDetail")
    var orderDetail: OrderDetail? = null


    @SerializedName("supplementaryInfoList")
    var supplementaryInfoList: List<SupplementaryInfo>? = null


    /**
     * The JSON key is spelled differently from the property name; the annotation, not the
     * property, decides the key that is sent.
     */
    @SerializedName("yesMdiVerifytDetails")
    var yesMdiVerifyDetails: YesMdiVerifyDetails? = null


    @SerializedName("appVersion")
    var appVersion: String? = ""


    /**
     * A nullable Boolean defaulting to null, so the key is absent unless set, unlike the non-null
     * false defaults in the nested blocks.
     */
    @SerializedName("quickSell")
    var quickSell: Boolean? = null

    @SerializedName("quickSellDto")
    var quickSellDto: QuickSellDto? = null

}

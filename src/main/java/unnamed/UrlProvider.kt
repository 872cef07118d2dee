package unnamed

import my.yes.myyes4g.MyYes4G

/** Addresses of the app's web pages. */
object UrlProvider {
    /**
     * The payment gateway's page (xPay) that takes an order created with payment (its xpay order id and encrypted
     * value): the YOS orders' and the digital products' alike, at the yos_payment_url setting.
     */
    @JvmStatic
    fun getBaseUrl(): String = MyYes4G.yosPaymentUrl

    @JvmStatic
    fun getPaymentGatewayUrl(): String = getBaseUrl()
}

package unnamed

import my.yes.myyes4g.MyYes4G

/** Addresses of the app's web pages. */
object UrlProvider {
    /** The YOS orders' payment page (xPay), at the yos_payment_url setting. */
    @JvmStatic
    fun getBaseUrl(): String = MyYes4G.yosPaymentUrl
}

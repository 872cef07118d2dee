package unnamed

import android.text.TextUtils
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils

/**
 * The payment gateway's page that takes an order created with payment (its xpay order id and encrypted value):
 * the app's payment_gateway_url setting, else the gateway's address.
 */
object UrlProvider {
    @JvmStatic
    fun getPaymentGatewayUrl(): String {
        val url = PrefUtils.readString(MyYes4G.instance, "payment_gateway_url")
        return if (TextUtils.isEmpty(url)) "https://payment.example/xpay/paymentConfirm.do" else url!!
    }

    @JvmStatic
    fun getBaseUrl(): String = getPaymentGatewayUrl()
}

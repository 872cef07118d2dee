/*
 * Builds a store-order request body. The caller sets the capacity, part and order numbers, while
 * construction stamps the order date and attaches a stored identification value. Kotlin runs the
 * init block after the property initializers, so it overwrites the empty defaults of orderDate and
 * identificationNumber. MyYes4G.instance must be set before this class is constructed, or the !!
 * throws a NullPointerException.
 */
package my.yes.myyes4g.webservices.request.yesshop.storeorderdetails

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import com.google.gson.annotations.SerializedName

class RequestStoreOrderDetails :
    BaseRequestYesShop() {
    @SerializedName("capacity_id")
    var capacityId: Long = 0

    /**
     * Fixed source tag that callers cannot change.
     */
    @SerializedName("source_from")
    private var sourceFrom: String = "my_yes_app"

    @SerializedName("order_date")
    private var orderDate: String = ""

    @SerializedName("identification_number")
    private var identificationNumber: String = ""

    @SerializedName("order_number_display")
    var orderNumberDisplay: String = ""

    @SerializedName("part_no")
    var partNo: String = ""

    @SerializedName("ms_order_number")
    var msOrderNumber: String = ""

    init {
        // Order date in Kuala Lumpur time, falling back to the device clock
        orderDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("Asia/Kuala_Lumpur")
        }.format(
            (try {
                Calendar.getInstance(TimeZone.getTimeZone("Asia/Kuala_Lumpur")).timeInMillis
            } catch (e: Exception) {
                System.currentTimeMillis()
            }).toLong()
        )

        // Read from the app's preferences under the key security_id.
        identificationNumber = PrefUtils.readString(
            MyYes4G.instance!!, "security_id"
        )
    }
}

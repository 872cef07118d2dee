package my.yes.myyes4g.webservices.request.yesshop.storeorderdetails

import java.util.Calendar
import java.util.TimeZone

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.yesshop.BaseRequestYesShop

import unnamed.DateFormatter
import unnamed.JsonKey

class RequestStoreOrderDetails :
    BaseRequestYesShop() {
    @JsonKey("capacity_id")
    var capacityId: Long = 0

    /**
     * sourceFrom is private and fixed, so callers cannot override it.
     */
    @JsonKey("source_from")
    private var sourceFrom: String = "my_yes_app"

    @JsonKey("order_date")
    private var orderDate: String = ""

    @JsonKey("identification_number")
    private var identificationNumber: String = ""

    @JsonKey("order_number_display")
    var orderNumberDisplay: String = ""

    @JsonKey("part_no")
    var partNo: String = ""

    @JsonKey("ms_order_number")
    var msOrderNumber: String = ""

    /**
     * orderDate and identificationNumber are filled once here, so they reflect construction time,
     * not send time.
     */
    init {
        // Order date in Kuala Lumpur time, falling back to the device clock
        orderDate = DateFormatter.format(
            timestamp = (try {
                Calendar.getInstance(TimeZone.getTimeZone("Asia/Kuala_Lumpur")).timeInMillis
            } catch (e: Exception) {
                System.currentTimeMillis()
            }).toLong(), format = "yyyy-MM-dd HH:mm:ss"
        )

        // MyYes4G.instance must be set before construction, or the !! throws; security_id is read
        // here only.
        identificationNumber = PrefUtils.readString(
            context = MyYes4G.instance!!, key = "security_id"
        )
    }
}
